/*
 * Places one header row at position 0 ahead of the model rows, and routes view-holder creation and
 * binding to subclass hooks by view type. Setting models refreshes the whole list. getItem shifts
 * adapter positions back by one to index the models.
 */
package com.elsanix.presenter.widget.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

abstract class HeaderRecyclerViewAdapter<M, ItemHolder : RecyclerView.ViewHolder, HeaderHolder : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open var models: List<M>? = null
        set(value) {
            field = value
            // This is a full refresh; a subclass that overrides models can send finer-grained
            // updates instead.
            notifyDataSetChanged()
        }
    private fun isEmpty() = models?.isEmpty() != false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> onCreateViewHeaderHolder(parent, viewType)
            else -> onCreateViewItemHolder(parent, viewType)
        }
    }

    // One extra row for the header at position 0
    override fun getItemCount() = (models?.size ?: 0) + 1

    /**
     * Adapter position 2 maps to models[1]. Position 0 is the header and must not be passed here,
     * and models must be set first.
     */
    fun getItem(position: Int) = models!![position - 1]

    override fun getItemViewType(position: Int) = if (position == 0) TYPE_HEADER else TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // These casts are unchecked, so each subclass creation hook must return a holder that
            // matches its view type.
            TYPE_HEADER -> onBindViewHeaderHolder(holder as HeaderHolder, position)
            else -> onBindViewItemHolder(holder as ItemHolder, position)
        }
    }

    abstract fun onCreateViewHeaderHolder(parent: ViewGroup, viewType: Int): HeaderHolder
    abstract fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): ItemHolder
    abstract fun onBindViewHeaderHolder(holder: HeaderHolder, position: Int)
    abstract fun onBindViewItemHolder(holder: ItemHolder, position: Int)

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
