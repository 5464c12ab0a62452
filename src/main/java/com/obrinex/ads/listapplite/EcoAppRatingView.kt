/*
 * A text view that sets its own id to tvRate as it is built, so code can find it by that id.
 */
package com.obrinex.ads.listapplite

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.obrinex.ads.R

class EcoAppRatingView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
	init {
		id = R.id.tvRate
	}
}
