/*
 * Lists `Article` entities using a layout id chosen by the caller. When the list is empty it shows
 * an inflated "no favourites" layout instead of the base class's blank view.
 */
package com.elsanix.presenter.widget.adapter

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elsanix.R
import com.elsanix.data.entity.Article

class FavoritesAdapter(@LayoutRes private val layoutId: Int) : EmptyRecyclerViewAdapter<Article, ArticleHolder>() {

    override fun onBindViewItemHolder(holder: ArticleHolder, position: Int) {
        // Only reached for `TYPE_ITEM` rows, which exist only when `models` is non-empty.
        holder.bindModel(models!![position])
    }

    override fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
        return ArticleHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    /**
     * Replaces the base class's bare `View` with the `model_favorites_empty` layout.
     */
    override fun onCreateViewEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.model_favorites_empty, parent, false))
    }

    /**
     * The id comes from the article's `id`. A null list or a null id gives 0.
     */
    override fun getItemId(position: Int) = models?.get(position)?.id ?: 0L
}
