/*
 * A floating ad view that inflates the same icon layout, and looks up the same view ids, as
 * IconView.
 */
package com.obrinex.ads.floatad.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.obrinex.ads.R

class ImageView(context: Context, attr: AttributeSet?) : ResourceAdView(context, attr) {
    /**
     * The fully qualified android.widget.ImageView is needed because this class's own name,
     * ImageView, would otherwise take its place.
     */
    private val ivIconLazy = lazy { findViewById<android.widget.ImageView>(R.id.ivIcon) }
    private val clIconLazy = lazy { findViewById<View>(R.id.clIcon) }
    private val ivIcon: android.widget.ImageView get() = ivIconLazy.value
    private val clIcon: View get() = clIconLazy.value

    init {
        LayoutInflater.from(context).inflate(R.layout.view_float_ad_icon, this, true)
    }

    companion object {
        const val DEFAULT_STYLE4 = 0
    }
}
