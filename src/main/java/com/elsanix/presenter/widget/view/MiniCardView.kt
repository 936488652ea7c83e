/*
 * A flat card that shows a Link as an icon, a name and a gradient background. Each constructor
 * sets the same corner radius and turns off elevation before inflating the mini card layout into
 * itself. bind then fills that layout from the model's resource ids.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elsanix.R
import com.elsanix.data.model.Binder
import com.elsanix.data.model.Link

class MiniCardView : CardView, Binder<Link> {
    private val TAG = MiniCardView::class.java.simpleName

    constructor(context: Context) : super(context) {
        radius = context.resources.getDimension(R.dimen.mini_card_radius);
        // Zero elevation and zero maximum elevation leave the card without a shadow; compat
        // padding keeps the card's inner padding on all platform versions.
        cardElevation = 0F
        maxCardElevation = 0F
        useCompatPadding = true;
        View.inflate(context, R.layout.layout_mini_card, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        radius = context.resources.getDimension(R.dimen.mini_card_radius);
        cardElevation = 0F
        maxCardElevation = 0F
        useCompatPadding = true;
        View.inflate(context, R.layout.layout_mini_card, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        radius = context.resources.getDimension(R.dimen.mini_card_radius);
        cardElevation = 0F
        maxCardElevation = 0F
        useCompatPadding = true;
        View.inflate(context, R.layout.layout_mini_card, this)
    }

    /**
     * The model carries resource ids, not values: the name is resolved to a string here, and the
     * gradient drawable is applied to the inner layout rather than to the card itself.
     */
    override fun bind(model: Link) {
        findViewById<ImageView>(R.id.icon).setImageResource(model.iconRes)
        findViewById<TextView>(R.id.name).text = context.getString(model.nameRes)
        findViewById<ConstraintLayout>(R.id.layout).setBackgroundResource(model.gradientRes)
    }
}
