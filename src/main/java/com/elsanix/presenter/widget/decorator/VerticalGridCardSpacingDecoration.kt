/*
 * Sets the left and right spacing of cards in a GridLayoutManager grid: outer padding at the grid
 * edges and inner padding between columns. The dp sizes are converted to pixels on the first
 * getItemOffsets call, using the view's display metrics, and cached. For each item, its span size
 * and span index from the SpanSizeLookup choose which side gets which padding. No top or bottom
 * offset is ever set. The RecyclerView's layout manager must be a GridLayoutManager, or the cast
 * fails.
 */
package com.elsanix.presenter.widget.decorator

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.util.TypedValue
import android.view.View

class VerticalGridCardSpacingDecoration(private val outerPaddingDp: Float = OUTER_PADDING_DP.toFloat(), private val innerPaddingDp: Float = INNER_PADDING_DP.toFloat()) : RecyclerView.ItemDecoration() {
    private val TAG = javaClass.simpleName

    /**
     * -1 means the value has not yet been converted to pixels.
     */
    private var outerPadding = -1
    private var innerPadding = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        if (outerPadding == -1 || innerPadding == -1) {
            val resources = view.resources
            val displayMetrics = resources.displayMetrics
            outerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, outerPaddingDp, displayMetrics).toInt()
            innerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, innerPaddingDp, displayMetrics).toInt()
        }
        val position = parent.getChildAdapterPosition(view)
        // An item with no adapter position returns before outRect is cleared, so it gets no
        // spacing from this decoration.
        if (position == RecyclerView.NO_POSITION) return

        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val spanSizeLookup = gridLayoutManager.spanSizeLookup
        outRect.setEmpty()
        val spanSize = spanSizeLookup.getSpanSize(position)
        val spanCount = gridLayoutManager.spanCount
        val spanIndex = spanSizeLookup.getSpanIndex(position, spanCount)
        Log.e(TAG, "position: $position\nspanSize: $spanSize\nspanCount: $spanCount\nspanIndex: $spanIndex")
        // An item spanning every column gets outer padding on both sides.
        if (spanSize == spanCount) { //full span
            outRect.right = outerPadding
            outRect.left = outerPadding
        } else {
            // With spanCount 3, index 0 gets 16dp left and 8dp right, index 1 gets 8dp on both
            // sides, and index 2 gets 8dp left and 16dp right. Adjacent columns therefore sit 16dp
            // apart.
            if (spanIndex == 0) { //first item
                outRect.left = outerPadding
                outRect.right = innerPadding
            } else if (spanIndex == spanCount - 1) { //last item
                outRect.left = innerPadding
                outRect.right = outerPadding
            } else {
                outRect.right = innerPadding
                outRect.left = innerPadding
            }
        }
    }

    companion object {
        /**
         * These default sizes are in dp and are converted to Float by the constructor defaults.
         */
        private val OUTER_PADDING_DP = 16
        private val INNER_PADDING_DP = 8
    }
}
