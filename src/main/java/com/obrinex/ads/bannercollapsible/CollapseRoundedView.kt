/*
 * Clips its child views to a shape with two rounded corners, either the top pair or the bottom
 * pair, chosen by roundType. The clip path is built in absolute pixels from the current width and
 * height, so it is rebuilt whenever the size changes or roundType is set. dispatchDraw applies the
 * clip before the children draw.
 */
package com.obrinex.ads.bannercollapsible

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

class CollapseRoundedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var roundType = ROUND_NONE
        set(value) {
            field = value
            // Posting defers the rebuild until after pending layout work, so width and height are
            // current rather than zero when roundType is set before the first layout.
            post {
                updatePath()
                invalidate()
            }
        }
    private val cornerRadius by lazy {
        // A radius of 10dp in pixels, for example 30px at density 3; it is lazy because resources
        // are needed to convert it.
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
    }
    val path: Path by lazy {
        Path()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With ROUND_NONE the children draw with no clip at all.
        if (roundType != ROUND_NONE) {
            canvas.clipPath(path)
        }
        super.dispatchDraw(canvas)
    }


    init {
        // Draws this view in a software layer, where clipPath applies to the drawing of the
        // children.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    // Round type 1 rounds the top corners, 2 the bottom corners, anything else clears the clip.
    fun updatePath() {
        when (roundType) {
            1 -> {
                path.reset()
                // With a radius of 30, the first arc fits in the box 0..60 and runs from 180°
                // through 90°, from (0,30) to (30,0), forming the top-left corner.
                path.moveTo(0f, cornerRadius)
                path.addArc(0f, 0f, cornerRadius * 2, cornerRadius * 2, 180f, 90f)
                path.lineTo(width - cornerRadius, 0f)
                // The top-right arc runs from -90° to 0°, ending at (width, 30). The lines that
                // follow square off the bottom edge.
                path.addArc(width - cornerRadius * 2, 0f, width.toFloat(), cornerRadius * 2, -90f, 90f)
                path.lineTo(width.toFloat(), height.toFloat())
                path.lineTo(0f, height.toFloat())
                path.lineTo(0f, cornerRadius)
                path.close()
            }

            2 -> {
                path.reset()
                path.moveTo(width.toFloat(), height - cornerRadius)
                // The bottom-right arc runs from 0° to 90°, ending at (width-30, height) for a
                // radius of 30. The second arc then rounds the bottom-left corner.
                path.addArc(
                    width - cornerRadius * 2,
                    height - cornerRadius * 2,
                    width.toFloat(),
                    height.toFloat(),
                    0f,
                    90f
                )
                path.lineTo(cornerRadius, height.toFloat())
                path.addArc(0f, height - cornerRadius * 2, cornerRadius * 2, height.toFloat(), 90f, 90f)
                path.lineTo(0f, 0f)
                path.lineTo(width.toFloat(), 0f)
                path.lineTo(width.toFloat(), height - cornerRadius)
                path.close()
            }

            else -> {
                path.reset()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path holds pixel coordinates, so it must be rebuilt for every new size.
        updatePath()
        invalidate()
    }

    companion object {
        const val ROUND_NONE = 0
    }
}
