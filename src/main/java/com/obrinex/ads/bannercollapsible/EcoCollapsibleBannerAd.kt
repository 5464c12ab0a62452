/*
 * Wraps an inflated banner layout that holds a rounded container, a WebView and a close image, and
 * adds it as its only child. The WebView is set up to run JavaScript and to use DOM storage,
 * content access and file access.
 */
package com.obrinex.ads.bannercollapsible

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import ads.offline.OfflineAd
import app.ads.AdCallback
import com.obrinex.ads.R

class EcoCollapsibleBannerAd(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflating with a null root means the layout's own root layout parameters are not applied.
     * The view takes default parameters when it is added in init.
     */
    private val bannerView = inflate(context, R.layout.layout_collapsible_banner_ads_expand, null)
    private val containerWebView = bannerView.findViewById<CollapseRoundedView>(R.id.containerWebView)
    private val imgClose = bannerView.findViewById<AppCompatImageView>(R.id.imgClose)

    private val webView: WebView = bannerView.findViewById(R.id.webViewBanner)
    private val activity: AppCompatActivity? get() = null
    var offlineAd: OfflineAd? = null

    init {
        with(webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
        }
        addView(bannerView)
    }

    fun setInfoAdsCallback(infoAdsCallback: AdCallback) {}
}
