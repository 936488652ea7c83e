/*
 * A ViewHolder that looks up the title view once, when it is built. bindModel copies a Metro's
 * title into that view on each bind.
 */
package com.elsanix.presenter.widget.holders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.elsanix.R
import com.elsanix.data.entity.Metro

class MetroHolder(view: View) : RecyclerView.ViewHolder(view) {

    var title: TextView = view.findViewById(R.id.title)

    fun bindModel(metro: Metro) {
        title.text = metro.title
    }
}
