/*
 * Lets the user pick one of nine fixed note colours from a list of swatches. The list holds colour
 * keys from `Colors`, and the private `selected` index marks the checked swatch. `setColor`
 * preselects a key, a click on a swatch moves the selection, and `getKey` reads the key at the
 * selected index.
 */
package com.elsanix.presenter.widget.adapter

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elsanix.R
import com.elsanix.data.model.Colors
import com.elsanix.presenter.widget.view.ColorView

class ColorAdapter() : BaseRecyclerViewAdapter<Int, ColorAdapter.ColorHolder>() {

    /**
     * The list is filled once at construction with the nine note keys, so `models` is never null
     * unless reassigned.
     */
    init {
        models = listOf(Colors.NOTE_1.key,
                Colors.NOTE_2.key,
                Colors.NOTE_3.key,
                Colors.NOTE_4.key,
                Colors.NOTE_5.key,
                Colors.NOTE_6.key,
                Colors.NOTE_7.key,
                Colors.NOTE_8.key,
                Colors.NOTE_9.key)
    }

    /**
     * Index into `models`, not a key. It starts at the first swatch.
     */
    private var selected = 0

    class ColorHolder(view: View) : RecyclerView.ViewHolder(view) {
        var color = view as ColorView
    }

    /**
     * If the key is null or not in the list, `selected` stays as it was. This method does not
     * redraw the swatches, so it belongs before the list is bound.
     */
    fun setColor(newKey: Int?) {
        models?.forEachIndexed { index: Int, key: Int ->
            if (newKey != null && key == newKey) {
                selected = index
            }
        }
    }

    /**
     * Throws if `models` has been set to null.
     */
    fun getKey(): Int {
        return models!![selected]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        return ColorHolder(LayoutInflater.from(parent.context).inflate(R.layout.model_color, parent, false))
    }

    override fun onBindViewHolder(holder: ColorHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.color.setChecked(selected == position)
        // `Colors.color` turns the stored key into a colour resource id, which is resolved against
        // the swatch's context.
        holder.color.fillColor = ContextCompat.getColor(holder.color.context, Colors.color(getItem(position)))
        holder.color.setOnClickListener {
            // The old index is redrawn before `selected` changes, so its rebind sees it as
            // unchecked. The clicked swatch is then checked directly, without a rebind.
            if (selected != position) {
                notifyItemChanged(selected)
                selected = position
            }
            it as ColorView
            it.setChecked(true)
        }
    }
}
