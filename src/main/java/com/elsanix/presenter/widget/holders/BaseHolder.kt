/*
 * Keeps the row view that Epoxy passes to bindView so subclasses can reach it.
 */
package com.elsanix.presenter.widget.holders

import android.view.View

import com.airbnb.epoxy.EpoxyHolder

open class BaseHolder : EpoxyHolder() {

    lateinit var itemView: View

    override fun bindView(itemView: View) {
        this.itemView = itemView
    }

}
