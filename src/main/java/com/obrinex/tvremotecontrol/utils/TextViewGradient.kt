/*
 * Draws its text with a vertical gradient from startColor at the top to endColor at the bottom.
 */
package com.obrinex.tvremotecontrol.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextViewGradient(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var gradient: LinearGradient? = null
    val startColor = Color.parseColor("#0463EF")
    val endColor = Color.parseColor("#C835F8")

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // The shader is rebuilt only when the bounds change, so a resized view gets a gradient
            // spanning its new height. CLAMP repeats the end colors beyond the ends, and setting
            // the shader on the paint applies it to all drawn text.
            gradient = LinearGradient(0F, 0F, 0F, this.height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
            paint.shader = gradient
        }
    }
}
