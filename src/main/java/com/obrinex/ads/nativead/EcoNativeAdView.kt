/*
 * A native ad container that, once inflated, finds the child with the btnNativeCta id and makes
 * taps on it open an info dialog. setCallToActionViews can also wire other views to that same
 * dialog. setInfoAdsCallback sets the dialog's callback.
 */
package com.obrinex.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.ads.AdCallback
import app.ads.info.InfoAdsDialog

import ads.listing.NativeAd

import com.obrinex.ads.R
import com.obrinex.ads.nativead.view.EcoMediaView

class EcoNativeAdView(context: Context, attrs: AttributeSet?) :
	ConstraintLayout(context, attrs) {
	private val dialogInfoAds by lazy {
		InfoAdsDialog(context)
	}
	
	override fun onFinishInflate() {
		super.onFinishInflate()
		// Children are attached only after inflation completes
		post {
			findViewById<View>(R.id.btnNativeCta)?.let { setCallToActionViews(it) }
		}
	}
	
	fun setMediaView(ecoMediaView: EcoMediaView) {
	}
	
	fun setInfoAdsCallback(ecoInfoAdsCallback: AdCallback) {
		dialogInfoAds.callback = ecoInfoAdsCallback
	}
	
	fun setCallToActionViews(vararg views: View) {
		// A single listener instance is shared by every view passed in, and each tap opens the
		// same lazily created dialog.
		val listener = View.OnClickListener { dialogInfoAds.show() }
		views.forEach { it.setOnClickListener(listener) }
	}
	
	fun setNativeAd(nativeAd: NativeAd) {
		throw NullPointerException()
	}
}
