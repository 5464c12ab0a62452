/*
 * A button that sets its own id to btnNativeCta as it is built, so EcoNativeAdView can find it.
 */
package com.obrinex.ads.nativead.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.obrinex.ads.R

class EcoNativeCtaView(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
	init {
		id = R.id.btnNativeCta
	}
}
