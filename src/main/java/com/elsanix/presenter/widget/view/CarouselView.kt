/*
 * A horizontally scrolling grid of articles that owns one ArticleAdapter and one
 * GridLayoutManager, both created in its only constructor. Callers push data through setModels and
 * clear it with clearModels, which detaches the adapter; setModels reattaches it afterwards. Taps
 * go through a RecyclerItemClickListener, which turns a position into the adapter's item id and
 * passes it to the callbacks if they are set.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

import com.elsanix.R
import com.elsanix.data.entity.Article
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.widget.adapter.ArticleAdapter
import com.elsanix.presenter.widget.adapter.RecyclerItemClickListener

class CarouselView : RecyclerView {
    private val layoutManager : GridLayoutManager
    val articleAdapter : ArticleAdapter
    var callbacks: MainControllerCallbacks? = null

    val gridLayoutManager: GridLayoutManager
        get() = layoutManager

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        articleAdapter = ArticleAdapter(R.layout.model_article_grid)

        setHasFixedSize(true)
        // With horizontal orientation the span count of 2 means two rows, and items flow column by
        // column to the right.
        layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        setBackgroundResource(R.color.grey)
        setLayoutManager(layoutManager)
        // The constructor requires a non-null context; a null one throws here.
        val padding: Int = context!!.resources.getDimensionPixelOffset(R.dimen.side)
        setPadding(padding, padding, padding, padding)
        // Turning clipping off lets items scroll through the padding area instead of being cut at
        // its edge.
        setClipToPadding(false)
        adapter = articleAdapter

        addOnItemTouchListener(
                RecyclerItemClickListener(context, object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        callbacks?.openArticle(adapter.getItemId(position))
                    }
                })
        )
    }

    fun setInitialPrefetchItemCount(count: Int) {
        layoutManager.initialPrefetchItemCount = count
    }

    fun setModels(models: List<Article>) {
        articleAdapter.setModels(models)
        // clearModels leaves the view with no adapter, so the adapter is reattached here without
        // recycling the views already on screen.
        if (adapter !== articleAdapter) swapAdapter(articleAdapter, false)
    }

    fun clearModels() {
        // Removing the adapter with recycling on drops every item view; the adapter object itself
        // keeps its models until the next setModels.
        swapAdapter(null, true)
    }
}
