/*
 * An image view that shows a circular flag chosen by a country code. The code comes from the
 * countryCode XML attribute or the code property and is stored in lowercase. Each update looks up
 * a drawable named after the code and loads it through Picasso with a circle transformation. If no
 * such drawable exists, it cancels any pending load and clears the image.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.util.Log

import com.elsanix.R
import com.squareup.picasso.Picasso

import com.elsanix.data.picasso.CircleImageTransformation

class CountryImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        init(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    var code: String? = null
        set(value) {
            // The comparison ignores case, so switching between upper and lower case of the same
            // code neither reloads nor rewrites the value.
            if (value?.toLowerCase() != field?.toLowerCase()) {
                field = value?.toLowerCase()
                updateDrawableByCountry()
            }
        }

    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        initAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CountryImageView, defStyleAttr, defStyleRes);
            try {
                code = array.getString(R.styleable.CountryImageView_countryCode)
                // Assigning code already reloads when the value changes; this call also runs the
                // lookup when the attribute is null or equal to the current code.
                updateDrawableByCountry()
            } finally {
                array.recycle()
            }
        }
    }

    private fun updateDrawableByCountry() {
        // Example: code "de" looks up a drawable named flag_de in the app package; getIdentifier
        // returns 0 when none exists.
        val id : Int = resources.getIdentifier("flag_$code", "drawable", context.packageName)
        if (id != 0) {
            Picasso.with(context).load(id).transform(CircleImageTransformation()).into(this);
        } else {
            Log.d("Code", "code: $code")
            // Canceling first keeps an earlier Picasso load from finishing later and putting back
            // a flag after the image is cleared.
            Picasso.with(context).cancelRequest(this)
            setImageResource(0)
        }
    }
}
