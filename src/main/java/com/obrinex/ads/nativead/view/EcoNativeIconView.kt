/*
 * An image view that sets its own id to ivNativeIcon as it is built, so code can find it by that
 * id.
 */
package com.obrinex.ads.nativead.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.obrinex.ads.R

class EcoNativeIconView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
	init {
		id = R.id.ivNativeIcon
	}
}
