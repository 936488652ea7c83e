/*
 * A checkable color swatch drawn as a filled, outlined circle, with a larger ring around it while
 * checked. The constructors run in a fixed order: resource defaults, then XML attributes that
 * override colors and radii, then paint setup, and only then is init set. Until init is true the
 * property setters just store values; after it they also copy the value into the matching Paint
 * and redraw. The measured size comes from the selected radius, so the selection ring always fits
 * inside the view.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

import com.elsanix.R

class ColorView : View, Checkable {

    /**
     * All constructors funnel here, so the init flag is false while defaults and attributes are
     * applied and no paint is touched before initPaints configures it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initResources(context)
        initAttributes(context, attrs, defStyleAttr, 0)
        initPaints()
        init = true
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    /** Fill color. */
    var fillColor : Int = 0
        set(value) {
            if (field != value) {
                field = value
                if (init) {
                    fillPaint.color = value
                    invalidate()
                }
            }
        }

    /** Stroke fill color. */
    var strokeColor : Int = 0
        set(value) {
            if (field != value) {
                field = value
                if (init) {
                    strokePaint.color = value
                    invalidate()
                }
            }
        }

    /** Stroke selected color. */
    var selectedColor : Int = 0
        set(value) {
            if (field != value) {
                field = value
                if (init) {
                    selectedPaint.color = value
                    invalidate()
                }
            }
        }

    /** Fill radius. */
    var radiusFill : Float = 0.0f
        set(value) {
            if (field != value) {
                field = value
                if (init) {
                    invalidate()
                }
            }
        }

    /** Selected radius. */
    var radiusSelected : Float = 0.0f
        set(value) {
            if (field != value) {
                field = value
                if (init) {
                    invalidate()
                }
            }
        }

    /** Stroke fill size. */
    var fillStroke : Float = 0.0f
        set(value) {
            if (field != value) {
                field = value
                if (init) {
                    strokePaint.strokeWidth = fillStroke
                    invalidate()
                }
            }
        }

    /** Stroke selected size. */
    var selectedStroke : Float = 0.0f
        set(value) {
            if (field != value) {
                field = value
                if (init) {
                    selectedPaint.strokeWidth = selectedStroke
                    invalidate()
                }
            }
        }

    /**
     * Read-only alias of fillColor.
     */
    val color : Int
        get() = fillColor

    /** Fill paint. */
    private val fillPaint : Paint = Paint()

    /** Stroke fill paint. */
    private val strokePaint : Paint = Paint()

    /** Stroke selected paint. */
    private val selectedPaint : Paint = Paint()

    /** Initialising done. */
    private var init : Boolean = false

    /** That flag indicates that a widget is marked. */
    var stateChecked : Boolean = false

    /** Init resources.
     *  @param context Context. */
    private fun initResources(context: Context) {
        fillColor = ContextCompat.getColor(context, R.color.note_1)
        strokeColor = ContextCompat.getColor(context, R.color.note_stroke)
        selectedColor = ContextCompat.getColor(context, R.color.note_selected_stroke)
        radiusFill = context.resources.getDimension(R.dimen.note_edit_color_radius)
        radiusSelected = context.resources.getDimension(R.dimen.note_edit_color_radius_selected)
        fillStroke = context.resources.getDimension(R.dimen.note_stroke_fill)
        selectedStroke = context.resources.getDimension(R.dimen.note_selected_stroke)
    }

    /** Init attributes.
     *  @param context Context.
     *  @param attrs Attributes set.
     *  @param defStyleAttr Attribute defStyleAttr.
     *  @param defStyleRes Attribute defStyleRes. */
    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Without attributes, as with the one-argument constructor, the resource defaults from
        // initResources stay in force.
        if (attrs != null) {
            val array : TypedArray = context
                    .getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.ColorView, defStyleAttr, defStyleRes)
            try {
                // Each attribute falls back to the value already set, so a missing attribute keeps
                // the resource default; stroke widths are not read from attributes.
                fillColor = array.getColor(R.styleable.ColorView_colorFill, fillColor)
                strokeColor = array.getColor(R.styleable.ColorView_strokeFillColor, strokeColor)
                selectedColor = array.getColor(R.styleable.ColorView_selectedColor, selectedColor)
                radiusFill = array.getDimension(R.styleable.ColorView_radiusFill, radiusFill)
                radiusSelected = array.getDimension(R.styleable.ColorView_radiusSelected, radiusSelected)
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                array.recycle()
            }
        }
    }

    /** Init paints. */
    private fun initPaints() {
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = fillColor

        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = fillStroke
        strokePaint.color = strokeColor

        selectedPaint.isAntiAlias = true
        selectedPaint.style = Paint.Style.STROKE
        selectedPaint.strokeWidth = selectedStroke
        selectedPaint.color = selectedColor
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: padding of 4 on each side and a selected radius of 20 give 4 + 40 + 4 = 48
        // pixels; the float result is truncated by toInt.
        val width : Float = paddingLeft + 2 * radiusSelected + paddingRight
        val height : Float = paddingTop + 2 * radiusSelected + paddingBottom
        setMeasuredDimension(
                View.resolveSizeAndState(width.toInt(), widthMeasureSpec, 1),
                View.resolveSizeAndState(height.toInt(), heightMeasureSpec, 1))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The center sits one selected radius in from the top-left padding, so the larger
        // selection ring touches the padded bounds.
        val cx : Float = paddingLeft + this.radiusSelected
        val cy : Float = paddingTop + this.radiusSelected
        // The fill and its outline share the fill radius; the outline is drawn second so it stays
        // on top of the fill.
        canvas.drawCircle(cx, cy, this.radiusFill, fillPaint)
        canvas.drawCircle(cx, cy, this.radiusFill, strokePaint)
        if (this.isChecked) {
            // The selection ring is drawn only while checked and uses the larger radius, so it
            // surrounds the filled circle.
            canvas.drawCircle(cx, cy, this.radiusSelected, selectedPaint)
        }
    }

    override fun isChecked(): Boolean = stateChecked

    /**
     * Always flips the state and redraws, unlike setChecked, which skips an unchanged value.
     */
    override fun toggle() {
        stateChecked = !stateChecked
        invalidate()
    }

    override fun setChecked(checked: Boolean) {
        if (stateChecked != checked) {
            stateChecked = checked
            invalidate()
        }
    }
}
