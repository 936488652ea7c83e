/*
 * Base adapter that shows a single placeholder row while its model list is null or empty, and the
 * real rows otherwise. `getItemCount` reports 1 for the empty case, and `getItemViewType` tags
 * that row `TYPE_EMPTY`. The create and bind calls then route to either the placeholder hooks or
 * the subclass's item hooks.
 */
package com.elsanix.presenter.widget.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

abstract class EmptyRecyclerViewAdapter<M, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every assignment redraws the whole list, including the switch between the placeholder and
     * the real rows.
     */
    var models: List<M>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The type depends only on whether the list is empty, not on `position`.
     */
    override fun getItemViewType(position: Int): Int {
        if (isEmpty()) return TYPE_EMPTY
        return TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder row is never bound, and only item rows are cast to `VH`.
        when (getItemViewType(position)) {
            TYPE_ITEM -> {
                onBindViewItemHolder(holder as VH, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_EMPTY) {
            onCreateViewEmptyHolder(parent, viewType)
        } else
            onCreateViewItemHolder(parent, viewType)
    }

    /**
     * The default placeholder is a bare, empty `View`. Subclasses override this to inflate a real
     * layout.
     */
    open fun onCreateViewEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = EmptyHolder(View(parent.context))

    abstract fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewItemHolder(holder: VH, position: Int)

    fun isEmpty() = models == null || models!!.isEmpty()

    /**
     * An empty list still reports one row, so that the placeholder is shown.
     */
    override fun getItemCount(): Int {
        if (isEmpty()) return 1
        return models!!.size
    }

    class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {

        const val TYPE_EMPTY = 0
        const val TYPE_ITEM = 1
    }
}
