/*
 * Shows a full-screen interstitial ad after receiving its WebViewAdConfig as a sticky EventBus
 * event, either as server HTML in a WebView or as a native offline layout. onCreate only sets up
 * the layout and registers with EventBus. The subscriber then attaches the config's listener,
 * reads the intent extras to pick the online or offline branch, fills the chosen view and reports
 * the show through viewFinder. In the online branch, page JavaScript calls InterstitialJsBridge,
 * and each bridge method posts to the main thread before it reaches the listener or EcoAds. Back
 * presses do nothing, so closing goes only through the config's listener.
 */
package com.obrinex.ads.interstitial

import app.ads.appopen.OfflineClickListener
import ads.model.AdResponse
import app.image.ViewUtils2
import app.image.loadImage
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.obrinex.ads.EcoAds
import com.obrinex.ads.R
import com.google.gson.Gson
import interstitialad.AdEventHandler
import app.ads.appopen.AppOpenWebChromeClient
import ecoad.WebViewAdConfig
import ads.offline.OfflineAd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EcoInterstitialAdActivity : AppCompatActivity() {
    private lateinit var webview: WebView
    private var offlineLayout: ConstraintLayout? = null
    private var interstitialAd: WebViewAdConfig? = null
    private var onlineData: AdResponse? = null
    /**
     * Starts as white and is replaced only by a server colour that Color.parseColor accepts, so
     * both status-bar calls always get a parseable string.
     */
    private var colorHex = "#FFFFFF"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interstitial)
        // Pads the root view by the system-bar insets so the ad is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.main)
        ) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Registering makes EventBus deliver the sticky WebViewAdConfig that was posted before
        // this activity started, which runs onIntersAdsEvent on the main thread; onDestroy must
        // unregister to balance this call.
        EventBus.getDefault().register(this)
        onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    /**
     * Swallows back presses so the ad can't be dismissed with the back button.
     */
    class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Suppress("unused")
    fun onIntersAdsEvent(ecoInterstitialAd: WebViewAdConfig) {
        // The listener is set before any click handler or bridge method exists that could call it.
        ecoInterstitialAd.listener = AdEventHandler(ecoInterstitialAd, this)
        interstitialAd = ecoInterstitialAd
        webview = findViewById(R.id.webView)
        offlineLayout = findViewById(R.id.layoutAdsOffline)
        // The status bar is painted with the default colour first. A luminance above 0.5 requests
        // a light status bar; for example, #FFFFFF has luminance 1.0, so it counts as light.
        window.statusBarColor = Color.parseColor(colorHex)
        ViewUtils2.setLightStatusBar(isLight = ColorUtils.calculateLuminance(Color.parseColor(colorHex)) > 0.5, activity = this)

        // A missing EXTRA_IS_ONLINE extra defaults to false, which selects the offline branch.
        if (intent.getBooleanExtra("EXTRA_IS_ONLINE", false)) {
            if (intent.getStringExtra("data_res") != null) {
                onlineData = Gson().fromJson(
                        intent.getStringExtra("data_res"),
                        AdResponse::class.java
                    )
                if(onlineData?.color != null)
                    // Color.parseColor throws IllegalArgumentException if this string is not a
                    // colour it can parse, so such a value keeps the default.
                    try {
                        Color.parseColor(onlineData!!.color!!)
                        colorHex = onlineData!!.color!!
                    } catch (e: IllegalArgumentException) {
                    }
            }
            // The status bar is repainted here because colorHex may have just taken the server
            // colour.
            window.statusBarColor = Color.parseColor(colorHex)
            ViewUtils2.setLightStatusBar(isLight = ColorUtils.calculateLuminance(Color.parseColor(colorHex)) > 0.5, activity = this)

            // JavaScript must be on for the ad markup to reach the bridge, while file and content
            // access are turned off for the loaded page.
            webview.settings.javaScriptEnabled = true
            webview.settings.allowContentAccess = false
            webview.settings.allowFileAccess = false
            // Page script reaches the bridge under the name "android", for example
            // android.onCloseButtonClick().
            webview.addJavascriptInterface(InterstitialJsBridge(interstitialAd, this), "android")

            offlineLayout?.let {
                ViewUtils2.hide(it)
            }
            ViewUtils2.show(webview)

            if (onlineData != null) {
                webview.webChromeClient = AppOpenWebChromeClient()
            }

            onlineData?.let {
                // Remove stopPropagation calls from the ad markup
                val htmlData = it.html.orEmpty().replace(
                    "e.stopPropagation();", ""
                )

                // The HTML is loaded as UTF-8 with no base URL and no history URL; if there was no
                // data_res extra, the WebView stays blank.
                webview.loadDataWithBaseURL(
                    null,
                    htmlData,
                    "text/html",
                    "utf-8",
                    null
                )
            }

        } else {
            offlineLayout?.let {
                ViewUtils2.show(it)
            }
            ViewUtils2.hide(webview)
            // Without a data_offline extra, the offline layout is shown but left unfilled, and no
            // click handlers are attached.
            if (intent.getStringExtra("data_offline") != null) {
                val offlineAd = Gson().fromJson(
                        intent.getStringExtra("data_offline"),
                        OfflineAd::class.java
                    )
                findViewById<ImageView>(R.id.imgIcon).loadImage(offlineAd.app.iconUrl, null)
                findViewById<ImageView>(R.id.imgBanner).loadImage(offlineAd.app.banner, null)

                findViewById<AppCompatTextView>(R.id.txtTitle).text = offlineAd.app.title
                findViewById<AppCompatTextView>(R.id.txtContent).text = offlineAd.app.content
                findViewById<AppCompatTextView>(R.id.txtCTA).text = offlineAd.app.callToAction

                // The close icon only reports to the listener; this code does not finish the
                // activity itself.
                findViewById<AppCompatImageView>(R.id.imgCloseInter).setOnClickListener {
                    interstitialAd?.listener?.onAdClose("imgCloseInter")
                }

                findViewById<AppCompatTextView>(R.id.txtCTA).setOnClickListener(
                    OfflineClickListener(
                        this,
                        offlineAd
                    )
                )

                // Both the call-to-action text and the whole offline layout route clicks to an
                // OfflineClickListener for the same ad.
                findViewById<ConstraintLayout>(R.id.layoutAdsOffline).setOnClickListener(
                    OfflineClickListener(
                        this,
                        offlineAd
                    )
                )

                findViewById<AppCompatImageView>(R.id.imgInfo).setOnClickListener {
                    EcoAds.openAboutAds(this)
                }
            }
        }

        // Runs after either branch, so the show is reported whether the ad is online or offline.
        interstitialAd?.viewFinder?.onAdShowed()

    // Removing the sticky event stops a later registration, such as a re-created activity, from
    // receiving this same config again.
    EventBus.getDefault().removeStickyEvent(ecoInterstitialAd)
    }

    override fun onResume() {
        super.onResume()
        interstitialAd?.viewFinder?.onAdResumed()
    }

    /**
     * Its methods are called by page JavaScript through the WebView, not from the main thread.
     */
    class InterstitialJsBridge(
        val interstitialAd: WebViewAdConfig?,
        val activity: EcoInterstitialAdActivity
    ) {
        @JavascriptInterface
        fun onCloseButtonClick() {
            // Work is posted to the main looper so the listener and UI calls run on the main
            // thread.
            Handler(Looper.getMainLooper()).post {
                interstitialAd?.listener?.onAdClose("close")
            }
        }

        @JavascriptInterface
        fun onInfoButtonClick() {
        }

        @JavascriptInterface
        fun onInstallButtonClick(googlePlayLink: String) {
            Log.i("AdsDebug", "onInstallButtonClick: ")
            Handler(Looper.getMainLooper()).post {
                interstitialAd?.listener?.onAdOpenDetail("install", googlePlayLink)
            }
        }

        @JavascriptInterface
        fun aboutAds() {
            Handler(Looper.getMainLooper()).post {
                EcoAds.openAboutAds(activity)
            }
        }

        @JavascriptInterface
        fun removeAds() {
            Handler(Looper.getMainLooper()).post {
                EcoAds.openRemoveAds(activity)
            }
        }
    }
}
