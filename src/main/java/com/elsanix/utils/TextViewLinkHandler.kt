/*
 * Intercepts a finger lift over a URLSpan in a TextView, URI-decodes the span's url and passes it
 * to the subclass's onLinkClick, consuming the event. Any other touch, or a lift away from a link,
 * goes to LinkMovementMethod.
 */
package com.elsanix.utils

import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

abstract class TextViewLinkHandler : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {

        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(widget, buffer, event)

        val x = event.x.toInt()
        val y = event.y.toInt()

        // Removing the padding and adding the scroll puts the touch point in text-layout
        // coordinates.
        val touchX = x - widget.totalPaddingLeft + widget.scrollX
        val touchY = y - widget.totalPaddingTop + widget.scrollY

        val layout = widget.layout
        val touchedPosition = layout.getOffsetForHorizontal(layout.getLineForVertical(touchY), touchX.toFloat())


        val links = buffer.getSpans(touchedPosition, touchedPosition, URLSpan::class.java)

        if (links.isNotEmpty()) {
            // Only the first span counts, and decoding turns escapes such as %20 into a space.
            val decodedUrl = Uri.decode(links[0].url)
            onLinkClick(decodedUrl);
            return true
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    abstract fun onLinkClick(url: String)

}
