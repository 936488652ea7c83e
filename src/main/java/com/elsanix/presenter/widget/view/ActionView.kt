/*
 * Inflates action_button directly into itself, so this FrameLayout becomes the parent of that
 * layout's root.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elsanix.R

class ActionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.action_button, this)
    }

}
