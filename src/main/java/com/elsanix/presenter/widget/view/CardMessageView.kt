/*
 * Dismissible message card. The constructors inflate layout_card_message, bind shows the model's
 * icon resource and text, and setOnClose wires up the close icon.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.R
import com.elsanix.data.model.Binder
import com.elsanix.data.model.Message

class CardMessageView : CardBaseView, Binder<Message> {


    constructor(context: Context): super(context) {
        inflate(context, R.layout.layout_card_message, this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.layout_card_message, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_card_message, this)
    }

    override fun bind(model: Message) {
        findViewById<ImageView>(R.id.image).setImageResource(model.icon)
        findViewById<TextView>(R.id.message).text = model.message
    }

    /**
     * Each call replaces the close icon's previous listener, so only the latest callback runs. It
     * receives no argument, so the caller must know which card was closed.
     */
    fun setOnClose(callback: () -> Unit) {
        findViewById<ImageView>(R.id.close).setOnClickListener { callback() }
    }

}
