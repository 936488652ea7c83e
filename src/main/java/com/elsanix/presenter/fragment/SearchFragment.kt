/*
 * Searches articles as the user types or submits a query and shows the results. The item id of a
 * tapped row goes to the host activity to open that article. Each query starts its own repository
 * search, and the repository runs them one at a time under its storage lock.
 */
package com.elsanix.presenter.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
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
import com.elsanix.utils.hideKeyboard
import javax.inject.Inject

/**
 * Articles whose titles match the typed query
 */
@Layout(layout = R.layout.fragment_search)
@Title(title = R.string.search)
class SearchFragment : BaseFragment(), MainControllerCallbacks {

    @Inject
    lateinit var repository: ArticleRepository

    private val adapter = ArticleAdapter(R.layout.model_article)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            it.addOnItemTouchListener(RecyclerItemClickListener(context!!,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // The adapter's item id for the row is taken as the article id.
                            openArticle(adapter.getItemId(position))
                        }
                    }))
        }

        view.findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Only a submit hides the keyboard; typing keeps it open.
                search(query)
                view.hideKeyboard()
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Each change of text starts a search, and each result replaces the list when it
                // arrives.
                search(query)
                return true
            }
        })
    }

    private fun search(query: String) {
        subscribe(repository.search(query).subscribe({ adapter.models = it }) { it.printStackTrace() })
    }

    /**
     * Forwards to the host activity, which must implement MainControllerCallbacks.
     */
    override fun openArticle(id: Long) {
        (activity as MainControllerCallbacks).openArticle(id)
    }
}
