/*
 * A card that inflates the places layout into itself in each constructor and, when bind is called,
 * copies a Places model's title and subtitle into the two text views of that layout.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.elsanix.R
import com.elsanix.data.model.Binder
import com.elsanix.data.model.Places

class CardPlacesView : CardBaseView, Binder<Places> {
    private val TAG = CardPlacesView::class.java.simpleName

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_card_places, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_card_places, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_card_places, this)
    }

    /**
     * Views are looked up by id on every call, so bind works only after the layout was inflated by
     * a constructor.
     */
    override fun bind(model: Places) {
        findViewById<TextView>(R.id.title).text = model.title
        findViewById<TextView>(R.id.subtitle).text = model.subtitle
    }
}
