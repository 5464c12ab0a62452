/*
 * Draws a white tab with a soft shadow that hugs one side edge of the view and bulges toward the
 * other side through S-shaped curves at its top and bottom. setOrigin picks the left edge (true,
 * the default) or the right edge, setColor changes the fill, and both trigger a redraw.
 */
package com.obrinex.ads.slidebanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class CustomHeader : View {

    private var origin = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        // The shadow has a blur radius of 15 and no offset, in black at about a quarter opacity;
        // the 15 px padding set in onDraw leaves room for this blur.
        setShadowLayer(15f, 0f,0f, 0x40000000)
    }

    private val path = Path()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defaultValue: Int) : super(context, attrs, defaultValue) {
        setBackgroundColor(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The path field is reused across draws, so it must be cleared before it is rebuilt.
        path.reset()

        if (origin) {
            path.apply {
                // Traced for a view 115 wide and 300 tall: width is 100 and quarterWidth is 50, so
                // the edge runs from (0,0) via (50,50) to (100,100), straight down to (100,200),
                // back via (50,250) to (0,300), and close shuts it along the left edge.
                setPadding(0, 0, 15, 0)
                val width = (width - paddingRight).toFloat()
                val height = height.toFloat()
                val quarterWidth = width / 2

                moveTo(0f, 0f)
                quadTo(0f, quarterWidth, quarterWidth, quarterWidth)
                quadTo(width, quarterWidth, width, quarterWidth * 2)
                // This straight edge only has length when the height is at least twice the drawn
                // width.
                lineTo(width, height - quarterWidth * 2)
                quadTo(width, height - quarterWidth, width - quarterWidth, height - quarterWidth)
                quadTo(0f, height - quarterWidth,0f, height)
            }
        } else {
            path.apply {
                // This mirrors the left-edge shape: the tab hugs the right edge and its inner edge
                // sits at paddingLeft.
                setPadding(15, 0, 0, 0)
                val width = width.toFloat()
                val height = height.toFloat()
                val quarterWidth = (width - paddingLeft) / 2

                moveTo(width, 0f)
                quadTo(width, quarterWidth, width - quarterWidth, quarterWidth)
                quadTo(paddingLeft.toFloat(), quarterWidth, paddingLeft.toFloat(), quarterWidth * 2)
                lineTo(paddingLeft.toFloat(), height - quarterWidth * 2)
                quadTo(paddingLeft.toFloat(), height - quarterWidth, paddingLeft.toFloat() + quarterWidth, height - quarterWidth)
                quadTo(width, height - quarterWidth,width, height)
            }
        }

        path.close()

        canvas.drawPath(path, paint)
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setOrigin(origin: Boolean) {
        this.origin = origin
        invalidate()
    }
}
