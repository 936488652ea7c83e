/*
 * A CardBaseView whose content is the layout_card_action layout. Each of its three constructors,
 * which cover creation from code and from XML, calls the matching super constructor and then
 * inflates that layout into the view.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.util.AttributeSet
import com.elsanix.R

class CardActionView : CardBaseView {

    constructor(context: Context): super(context) {
        inflate(context, R.layout.layout_card_action, this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.layout_card_action, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_card_action, this)
    }
}
