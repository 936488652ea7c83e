package com.elsanix.utils

import android.content.Context
import android.os.Build
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import java.util.ArrayList

/**
 * Centre the title of this Toolbar.
 * This is accomplished by finding the Toolbar's title TextView and setting its layout width to
 * `match_parent`. A horizontal gravity of `center` then centers the text within that width.
 */
fun Toolbar?.centerText() {
    this ?: return
    val titles = ArrayList<View>()
    // The title TextView is located by matching the Toolbar's title text; if no view matches,
    // nothing changes.
    findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT)
    if (titles.isNotEmpty()) {
        // The first match is taken as the title, and the cast throws if it is not a TextView.
        val titleTextView = titles[0] as TextView
        titleTextView.gravity = Gravity.CENTER_HORIZONTAL
        val layoutParams = titleTextView.layoutParams as Toolbar.LayoutParams
        layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT
        // Clear out the margins.
        layoutParams.setMargins(0, 0, 0, 0)
        // Triggers a new layout pass so the changed width and margins take effect.
        requestLayout()
    }
}

/**
 * Hides keyboard off screen
 */
fun View?.hideKeyboard() {
    if (this != null && context != null) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}

fun View?.showKeyboard() {
    if (this != null && context != null) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * FROM_HTML_MODE_LEGACY on API 24 and later gives the same parsing as the single-argument overload
 * used on older versions.
 */
fun String.toHtml(): Spanned =(if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)Html.fromHtml(this,Html.FROM_HTML_MODE_LEGACY)else Html.fromHtml(this))!!
