/*
 * Inflates the given layout for each Metro, binds it through MetroHolder, and uses the Metro's id
 * as the row id.
 */
package com.elsanix.presenter.widget.adapter

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elsanix.data.entity.Metro
import com.elsanix.presenter.widget.holders.MetroHolder

class MetroAdapter(@LayoutRes private val layoutId: Int) : EmptyRecyclerViewAdapter<Metro, MetroHolder>() {
    /**
     * Returns 0 when no models are set. Positions index models directly, with no header offset.
     */
    override fun getItemId(position: Int): Long = models?.get(position)?.id ?: 0

    override fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): MetroHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return MetroHolder(view)
    }

    override fun onBindViewItemHolder(holder: MetroHolder, position: Int) {
        holder.bindModel(models!![position])
    }
}
