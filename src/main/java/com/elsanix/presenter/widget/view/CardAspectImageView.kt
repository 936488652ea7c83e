/*
 * Image view whose measured height follows its drawable's aspect ratio at the width it is offered,
 * and CardCityImageView is a second name for it. Example: a width of 1080 with a 400×300 drawable
 * gives ceil(1080·300/400) = 810.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * ImageView that supports aspect ratio for card images.
 */
class CardAspectImageView: AppCompatImageView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Without a drawable, normal ImageView measuring applies, and the width comes from the spec
     * whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        drawable?.let {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = Math.ceil(width.toDouble() * it.intrinsicHeight / it.intrinsicWidth).toInt()
            setMeasuredDimension(width, height)
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
typealias CardCityImageView = CardAspectImageView
