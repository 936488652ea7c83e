/*
 * Row view for a Place: bind writes the title and the toHtml-converted description into the child
 * views, and makes a tap pass the place's title, latitude and longitude to listener.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.elsanix.R
import com.elsanix.data.model.Binder
import com.elsanix.data.model.Place
import com.elsanix.utils.toHtml

/**
 * A place of a city; a tap shows it on the map
 */
class PlaceView : LinearLayout, Binder<Place> {

    var listener: ((String, Double, Double) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun bind(model: Place) {
        findViewById<TextView>(R.id.title).text = model.title
        findViewById<TextView>(R.id.description).text = model.description.toHtml()
        setOnClickListener {
            // A tap does nothing when the place has no location or listener is null. listener is
            // read at tap time, so it may be set after bind.
            model.location?.let { listener?.invoke(model.title, it.lat, it.lon) }
        }
    }
}
