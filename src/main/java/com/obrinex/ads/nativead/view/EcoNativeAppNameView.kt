/*
 * Text view that assigns itself the id R.id.tvNativeAppName when constructed, overriding any id
 * set in XML.
 */
package com.obrinex.ads.nativead.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.obrinex.ads.R

class EcoNativeAppNameView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    init {
        id = R.id.tvNativeAppName
    }
}
