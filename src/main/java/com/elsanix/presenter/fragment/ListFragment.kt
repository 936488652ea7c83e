/*
 * Lists every article that repository.articles() emits and routes taps and the search item to the
 * host activity, and the map item to MapsMeUtils. Injection happens in onCreate, and onViewCreated
 * configures the RecyclerView and subscribes. Each emission replaces adapter.models as a whole.
 * Unlike the favorites screen, row taps call getItemId without first checking whether the adapter
 * is empty.
 */
package com.elsanix.presenter.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.elsanix.App
import com.elsanix.R
import com.elsanix.data.ArticleRepository
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.annotation.Title
import com.elsanix.presenter.base.BaseFragment
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.widget.adapter.ArticleAdapter
import com.elsanix.presenter.widget.adapter.RecyclerItemClickListener
import com.elsanix.presenter.widget.decorator.SeparatorDecoration
import com.elsanix.utils.MapsMeUtils

import javax.inject.Inject

/**
 * Fragment for showing full list of articles from repository
 */
@Layout(layout = R.layout.layout_recycler)
@Title(title = R.string.title_guide)
class ListFragment : BaseFragment(), MainControllerCallbacks {

    /**
     * Set by App.appComponent.inject in onCreate, which must run before onViewCreated reads this
     * property for the subscription.
     */
    @Inject
    lateinit var repository: ArticleRepository

    /**
     * Kept as fragment fields, so a recreated view gets the same pool and the same adapter with
     * its previously loaded models.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private val adapter = ArticleAdapter(R.layout.model_article)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.setRecycledViewPool(recycledViewPool)
            it.layoutManager = LinearLayoutManager(context)
            it.setHasFixedSize(true)
            it.addItemDecoration(
                SeparatorDecoration(
                    context!!,
                    ContextCompat.getColor(context!!, R.color.gainsboro),
                    1f,
                    context!!.resources.getDimension(R.dimen.normal)
                )
            )
            it.adapter = adapter
            it.addOnItemTouchListener(
                RecyclerItemClickListener(context!!,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // The adapter's item id at the tapped position is passed on as the
                            // article id, and openArticle hands it to the host activity.
                            openArticle(adapter.getItemId(position))
                        }
                    })
            )
        }

        // Errors from articles() are only printed, and adapter.models then keeps whatever list was
        // last delivered.
        subscribe(repository.articles().subscribe({ adapter.models = it }) { it.printStackTrace() })
    }

    override fun openArticle(articleId: Long) {
        (activity as MainControllerCallbacks).openArticle(articleId)
    }

    override fun openSearch() {
        (activity as MainControllerCallbacks).openSearch()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                openSearch()
                true
            }
            R.id.action_map -> {
                // Uses adapter.models as they stand at the moment of the tap, so the map gets only
                // what the subscription has delivered so far.
                MapsMeUtils.openMap(activity!!, adapter.models)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Inflates R.menu.list after the superclass call. A null inflater leaves the menu as the
     * superclass left it.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.list, menu)
    }
}
