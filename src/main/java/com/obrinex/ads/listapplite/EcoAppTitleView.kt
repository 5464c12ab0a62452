/*
 * Text view that assigns itself the id R.id.tvTitle when constructed, overriding any id set in
 * XML.
 */
package com.obrinex.ads.listapplite

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.obrinex.ads.R

class EcoAppTitleView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context,
    attrs) {
    init {
        id = R.id.tvTitle
    }
}
