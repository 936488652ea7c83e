/*
 * Card showing a City. Each constructor inflates layout_card_city after CardBaseView has styled
 * the card, and bind fills in the title and loads the background image.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.elsanix.R
import com.elsanix.data.model.Binder
import com.elsanix.data.model.City
import com.squareup.picasso.Picasso

class CardCityView : CardBaseView, Binder<City> {

    @Suppress("unused")
    private val TAG = this.javaClass.simpleName

    constructor(context: Context): super(context) {
        inflate(context, R.layout.layout_card_city, this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.layout_card_city, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_card_city, this)
    }

    /**
     * Views are looked up on every call, and Picasso loads model.background into the aspect-ratio
     * image view, whose height then follows the loaded image.
     */
    override fun bind(model: City) {
        findViewById<TextView>(R.id.title).text = model.title
        Picasso.with(context).load(model.background).into(findViewById<CardCityImageView>(R.id.image))
    }
}
