/*
 * Shows a list of places passed in through the fragment arguments as a Parcelable under
 * KEY_PLACES. Tapping a row hands its title and coordinates to MapsMeUtils.openMap. The screen
 * title comes from the places' own title when present. The search menu item forwards to the host
 * activity.
 */
package com.elsanix.presenter.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.elsanix.R
import com.elsanix.data.model.Places
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.annotation.Title
import com.elsanix.presenter.base.BaseFragment
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.widget.adapter.PlacesAdapter
import com.elsanix.utils.MapsMeUtils

@Title(title = R.string.travel_plans_title)
@Layout(layout = R.layout.fragment_places)
class PlacesFragment : BaseFragment(), MainControllerCallbacks {

    companion object {
        const val KEY_PLACES = "key_places"
    }

    /**
     * Null when the argument is missing; then the adapter gets null models and getTitle uses the
     * base title.
     */
    private var places: Places? = null
    /**
     * Created once with the fragment, so it survives view recreation and is re-attached in
     * onViewCreated.
     */
    private val adapter = PlacesAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before super.onCreateView so places is set before any view callback; arguments!!
        // throws if the fragment was created without arguments.
        places = arguments!!.getParcelable(KEY_PLACES)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
        }

        adapter.listener = { title, latitude, longitude ->
            MapsMeUtils.openMap(activity!!, title, latitude, longitude)
        }
        adapter.models = places?.places

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Attached only after the listener and models are set, so the first bind already has
            // both.
            this.adapter = this@PlacesFragment.adapter
        }
    }

    override fun openSearch() {
        (activity as MainControllerCallbacks).openSearch()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.places, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                openSearch()
                // Returning true marks the item as handled, so it is not passed on.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle(): String? {
        return places?.title ?: super.getTitle()
    }
}
