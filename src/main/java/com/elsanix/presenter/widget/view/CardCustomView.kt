/*
 * Card showing a Custom model built from resources and text. The constructors inflate
 * layout_card_custom, and bind sets the gradient background, the image and two text lines.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.R
import com.elsanix.data.model.Binder
import com.elsanix.data.model.Custom

class CardCustomView : CardBaseView, Binder<Custom> {

    constructor(context: Context): super(context) {
        inflate(context, R.layout.layout_card_custom, this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.layout_card_custom, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_card_custom, this)
    }

    /**
     * model.gradient and model.image are used as drawable resource ids. Because views are found
     * again on each call, bind can be repeated to rebind the same card.
     */
    override fun bind(model: Custom) {
        findViewById<FrameLayout>(R.id.back).setBackgroundResource(model.gradient)
        findViewById<ImageView>(R.id.image).setImageResource(model.image)
        findViewById<TextView>(R.id.title).text = model.title
        findViewById<TextView>(R.id.extra).text = model.extra
    }
}
