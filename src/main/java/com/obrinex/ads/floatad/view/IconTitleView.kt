/*
 * A floating ad view that inflates an icon-and-title layout into itself. The icon, content and
 * title lookups are deferred until first use, after the layout has been inflated.
 */
package com.obrinex.ads.floatad.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.obrinex.ads.R

class IconTitleView(context: Context, attributeSet: AttributeSet?) : ResourceAdView(context, attributeSet) {
    /**
     * The lazy lookups are declared before init but run only on first access. By then the layout
     * inflated in init is attached.
     */
    private val ivIconLazy = lazy { findViewById<android.widget.ImageView>(R.id.ivIcon) }
    private val clContentLazy = lazy { findViewById<View>(R.id.clContent) }
    private val tvTitleLazy = lazy { findViewById<TextView>(R.id.tvTitle) }
    private val ivIcon: android.widget.ImageView get() = ivIconLazy.value
    private val tvTitle: TextView get() = tvTitleLazy.value
    private val clContent: View get() = clContentLazy.value

    init {
        // Passing true attaches the inflated layout directly to this view, so findViewById on this
        // view finds its children.
        LayoutInflater.from(context).inflate(R.layout.view_float_ad_icon_title, this, true)
    }

    companion object {
        const val DEFAULT_STYLE2 = 0
    }
}
