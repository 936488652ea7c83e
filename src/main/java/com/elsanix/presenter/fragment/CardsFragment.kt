/*
 * Shows the Lists cards in a recycler and routes taps by card type. The cards are reloaded from
 * the interactor on every resume, so changes made in the screens opened from here appear on
 * return. Closing the message card is recorded, so the next load leaves it out.
 */
package com.elsanix.presenter.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.elsanix.App
import com.elsanix.EventTracker
import com.elsanix.NoteActivity
import com.elsanix.R
import com.elsanix.TasksActivity
import com.elsanix.data.CardsInteractor
import com.elsanix.data.model.Action
import com.elsanix.data.model.City
import com.elsanix.data.model.Custom
import com.elsanix.data.model.Places
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.annotation.Title
import com.elsanix.presenter.base.BaseFragment
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.widget.adapter.CardsAdapter
import com.elsanix.presenter.widget.adapter.RecyclerItemClickListener
import javax.inject.Inject

/**
 * Lists: the message, the user's lists, places, the create action and the cities
 */
@Layout(layout = R.layout.layout_recycler)
@Title(title = R.string.title_lists)
class CardsFragment : BaseFragment(), MainControllerCallbacks {

    @Inject
    lateinit var interactor: CardsInteractor

    private val adapter = CardsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter calls this when the message card is closed; it both persists and tracks the
        // close.
        adapter.closedMessage = {
            interactor.onCardMessageClose()
            EventTracker.trackCardPopupClose()
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            it.addOnItemTouchListener(RecyclerItemClickListener(context!!,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // getOrNull turns a position outside the current models, or models not
                            // yet loaded, into null, which onCard tracks and otherwise ignores.
                            onCard(adapter.models?.getOrNull(position))
                        }
                    }))
        }
    }

    override fun onResume() {
        super.onResume()
        subscribe(interactor.getCards().subscribe({ adapter.models = it }) { it.printStackTrace() })
    }

    private fun onCard(model: Any?) {
        EventTracker.trackCard(model)
        // The host activity must implement MainControllerCallbacks. The cast runs before any
        // branch, even for cards that don't use it.
        val callbacks = activity as MainControllerCallbacks
        // A Message card or null matches no branch, so that tap is only tracked. A City opens its
        // own places.
        when (model) {
            is Custom -> TasksActivity.open(activity!!, model)
            is Action -> NoteActivity.open(activity!!)
            is Places -> callbacks.openTopPlaces(model)
            is City -> callbacks.openTopPlaces(model.places)
        }
    }
}
