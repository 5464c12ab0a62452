/*
 * A frame layout with the mediaViewNative id that holds an optional PlayerView. When the view
 * leaves the window, the player is detached and the reference is cleared.
 */
package com.obrinex.ads.nativead.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.media3.ui.PlayerView

import ads.listing.NativeAd

import com.obrinex.ads.R

class EcoMediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	var playerView: PlayerView? = null
	
	init {
		id = R.id.mediaViewNative
	}
	
	override fun onDetachedFromWindow() {
		playerView?.also { video ->
			video.player = null
		}
		playerView = null
		super.onDetachedFromWindow()
	}
	
	fun setNativeAd(nativeAd: NativeAd) {
		throw NullPointerException()
	}
}
