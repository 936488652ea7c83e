/*
 * Base CardView for the app's cards, setting corner radius, elevation and maximum elevation from
 * dimension resources.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import com.elsanix.R

open class CardBaseView : CardView {

    @Suppress("unused")
    private val TAG = this.javaClass.simpleName

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)


    /**
     * Runs after the CardView constructor, so it overrides radius or elevation given in XML, and
     * it runs before a subclass's constructor body inflates content.
     */
    init {
        radius = resources.getDimension(R.dimen.card_radius)
        cardElevation = resources.getDimension(R.dimen.card_shadow_elevation)
        maxCardElevation = resources.getDimension(R.dimen.card_shadow_elevation_max)
    }
}
