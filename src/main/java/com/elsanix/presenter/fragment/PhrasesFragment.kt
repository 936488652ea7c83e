/*
 * Lists the phrasebook's categories. The repository is injected in onCreate, the RecyclerView is
 * set up once per view in onViewCreated, and each onResume subscribes to repository.phrasebook().
 * Each emitted phrasebook gets a fresh PhrasesCategoryAdapter whose clicks open the purchase
 * screen for locked entries or PhrasesActivity for a category. A failed load prints the stack
 * trace and shows a short toast.
 */
package com.elsanix.presenter.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast

import com.elsanix.App
import com.elsanix.R
import com.elsanix.activity.InAppActivity
import com.elsanix.activity.PhrasesActivity
import com.elsanix.data.PhrasebookInteractor
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.annotation.Title
import com.elsanix.presenter.base.BaseFragment
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.widget.adapter.PhrasesCategoryAdapter
import com.elsanix.presenter.widget.decorator.SeparatorDecoration

import javax.inject.Inject

@Title(title = R.string.phrasebook)
@Layout(layout = R.layout.layout_recycler)
class PhrasesFragment : BaseFragment(), MainControllerCallbacks {

    @Inject
    lateinit var repository: PhrasebookInteractor

    /**
     * Held by the fragment rather than the view, so a RecyclerView rebuilt after the view is
     * recreated reuses the same pool of item views.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume, which reads the lateinit repository; reading it earlier would
        // throw UninitializedPropertyAccessException.
        App.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setRecycledViewPool(recycledViewPool)

            layoutManager = LinearLayoutManager(this@PhrasesFragment.context)
            // Declares that adapter content changes never resize the RecyclerView itself, so it
            // can skip re-measuring on updates.
            setHasFixedSize(true)
            // Draws a 1dp gainsboro line between rows, inset on the right by the normal dimension.
            addItemDecoration(SeparatorDecoration(
                    context = this@PhrasesFragment.context!!,
                    color = ContextCompat.getColor(this@PhrasesFragment.context!!, R.color.gainsboro),
                    heightDp = 1f,
                    paddingRight = this@PhrasesFragment.context!!.resources.getDimension(R.dimen.normal)
            ))
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen reloads the phrasebook and replaces
        // the adapter; the subscription is handed to BaseFragment's subscribe.
        subscribe(repository
                .phrasebook()
                .subscribe({
                    val adapter = PhrasesCategoryAdapter(it)
                    // The string is passed unchanged to InAppActivity.open.
                    adapter.onLockClickListener = {
                        InAppActivity.open(activity!!, "premium_purchase_phrasebook")
                    }
                    // Inside this lambda `it` is still the whole emitted phrasebook, so its lang
                    // goes along with the tapped category.
                    adapter.onCategoryClickListener = { category ->
                        PhrasesActivity.open(
                                context = activity!!,
                                category = category,
                                lang = it.lang
                        )
                    }
                    getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
                            .adapter = adapter
                }, {
                    it.printStackTrace()
                    Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                }))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflates the menu resource named fake on top of whatever the base class added.
        inflater?.inflate(R.menu.fake, menu)
    }
}
