/*
 * Fills the banner's offline layout with a cached ad when the online HTML ad cannot be used. It
 * hides the web view, copies the ad's title, text, icon and call-to-action into the layout, and
 * places the banner into its container. Errors go straight to the banner's listener. On success
 * the listener hears the ad loaded, a preference flag is set, and the info, back, remove-ads and
 * why-ads controls get their click listeners.
 */
package com.obrinex.ads.banner

import adsbanner.BackInfoClickListener
import adsbanner.InfoClickListener
import adsbanner.RemoveAdsClickListener
import adsbanner.WhyAdsClickListener
import adscallback.AdsCallback
import app.ads.AdsCache
import ads.offline.OfflineAd
import app.ads.util.hide
import app.image.loadImage
import app.ads.util.show
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obrinex.ads.R

internal class AdsRenderCallback(private val view: EcoBannerAdView) : AdsCallback() {

    /**
     * Nothing happens when the banner has no AppListener set.
     */
    override fun onError(error: String) {
        view.callback?.onError(error)
    }

    override fun onSuccess(ad: OfflineAd) {
        val content = ad.app
        val title = content.title
        val txtContent = content.content
        val icon = content.icon
        val cta = content.callToAction
        // Hiding the web view and showing layoutAdsOffline switches the banner from HTML mode to
        // the native offline layout; loadAds in EcoBannerAdView does the reverse.
        view.webView.hide()
        view.view.findViewById<View>(R.id.layoutAdsOffline).show()
        // A tap anywhere on the offline layout calls AdsCache.install with the banner's context.
        view.view.findViewById<RelativeLayout>(R.id.layoutAdsOffline).setOnClickListener {
            AdsCache.install(view.context)
        }
        view.view.findViewById<ImageView>(R.id.imgIcon).loadImage(icon, null)
        view.view.findViewById<AppCompatTextView>(R.id.txtTitle).text = title
        view.view.findViewById<AppCompatTextView>(R.id.txtCTA).text = cta
        view.view.findViewById<AppCompatTextView>(R.id.txtContent).text = txtContent
        // Clearing the container first makes the banner its only child. With a null container the
        // banner is not placed anywhere, though onAdLoaded still fires.
        view.container?.removeAllViews()
        view.container?.addView(view)
        view.callback?.onAdLoaded()
        // The flag key is "showed" followed by the cache file name, so each cache file gets its
        // own flag; nothing is written when prefs is null.
        AdsCache.prefs?.let {
            it.edit().putBoolean("showed${AdsCache.cacheFileName}", true).apply()
        }

        view.view.findViewById<AppCompatImageView>(R.id.imgInfo).setOnClickListener(InfoClickListener(view))
        view.view.findViewById<AppCompatImageView>(R.id.imgBackInfo).setOnClickListener(BackInfoClickListener(view))

        view.view.findViewById<AppCompatTextView>(R.id.txtRemoveAds).setOnClickListener(
            RemoveAdsClickListener(view)
        )
        view.view.findViewById<AppCompatTextView>(R.id.txtWhyAds).setOnClickListener(
            WhyAdsClickListener(view)
        )
    }
}
