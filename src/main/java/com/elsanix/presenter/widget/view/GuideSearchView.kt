/*
 * A search view that calls setIconified(false) in every constructor, so it starts expanded with
 * its query field shown instead of collapsed to an icon.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.support.v7.widget.SearchView
import android.util.AttributeSet

class GuideSearchView : SearchView {

    constructor(context: Context?) : super(context) {
        setIconified(false)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setIconified(false)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setIconified(false)
    }
}
