/*
 * Draws a line of fixed colour and thickness under RecyclerView items and reserves room for it.
 * The constructor converts the dp height into a pixel stroke width once. getItemOffsets uses that
 * width as a bottom gap under every adapter item except the last. onDraw paints the line inside
 * that gap, inset by paddingLeft and paddingRight.
 */
package com.elsanix.presenter.widget.decorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorInt
import android.support.annotation.FloatRange
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View

class SeparatorDecoration(context: Context, @ColorInt color: Int, heightDp: Float,
                          @FloatRange(from = 0.0, fromInclusive = true) val paddingLeft: Float = 0f,
                          @FloatRange(from = 0.0, fromInclusive = true) val paddingRight: Float = 0f) : RecyclerView.ItemDecoration() {

    private val paint: Paint
    fun setPaddingInDp(paddingLeft: Int) {
    }

    init {
        paint = Paint()
        paint.color = color
        // The pixel stroke width is both the gap size and the line thickness; for example, 1dp at
        // density 2.0 gives 2px.
        paint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.resources.displayMetrics)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        // Only positions before the last adapter item get a gap, so with 5 items positions 0 to 3
        // get one; toInt truncates, so 1.5px reserves 1px.
        if (position < state!!.itemCount - 1) {
            outRect.set(0, 0, 0, paint.strokeWidth.toInt())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
        // A stroke is centred on its y coordinate, so shifting by half the width (1px for 2px)
        // keeps the line within the reserved gap below the child.
        val offset = (paint.strokeWidth / 2).toInt()
        // no separator is drawn below the last visible child
        for (i in 0 until parent.childCount - 1) {
            val view = parent.getChildAt(i)
            val index: Int = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
            // Children whose adapter position is past the current item count are not drawn.
            if (index < state!!.itemCount) {
                c.drawLine(view.left + paddingLeft, view.bottom.toFloat() + offset, view.right - paddingRight, view.bottom.toFloat() + offset, paint)
            }
        }
    }
}
