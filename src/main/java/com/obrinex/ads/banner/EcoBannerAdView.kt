/*
 * Banner view that requests an HTML ad with a bearer token and adId and shows it in a
 * JavaScript-enabled WebView. On any failure it falls back to a cached offline ad through
 * AdsRenderCallback, or reports the error. load starts loadBlock on an IO coroutine, which goes
 * through CheckNetworkBlock when no token is cached or calls loadAds directly. A 200 response is
 * rendered on the main thread and starts plusCount, which ticks once a second and calls load again
 * when refreshCount reaches refreshLimit. The loading flag gates load, and attaching or detaching
 * the view resumes or cancels the tick chain.
 */
package com.obrinex.ads.banner

import adsapi.ApiClient
import app.ads.appopen.AppOpenWebChromeClient
import adsbanner.CheckNetworkBlock
import app.ads.AdsCache
import adscore.InfoAdsCallback
import app.ads.appopen.AppListener
import ads.model.AdResponse
import app.network.NetworkChecker
import app.ads.util.hide
import app.ads.util.show
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.obrinex.ads.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EcoBannerAdView : FrameLayout {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    internal val webView: WebView
    /**
     * Holds the last successful response; when it is non-null, onAttachedToWindow treats an online
     * ad as shown and resumes refreshing.
     */
    private var adResponse: AdResponse? = null
    /**
     * Taken from the response's refreshLimit; plusCount compares it with refreshCount, the number
     * of one-second ticks since the counter started.
     */
    private var refreshLimit = DEFAULT_VALUE
    private var refreshCount = DEFAULT_VALUE
    internal var loadJob: Job? = null
    internal var plusCountJob: Job? = null
    internal var container: ViewGroup? = null
    internal var callback: AppListener? = null
    /**
     * load only proceeds while this is true. It is cleared when a request starts and set again
     * once loadAds reaches any outcome.
     */
    internal var loading = false
    var adId = ""
    lateinit var view: View
    internal var infoAdsCallback: InfoAdsCallback? = null

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        // Inflated without a parent and added to this FrameLayout at the end of the constructor.
        view = View.inflate(context, R.layout.layout_banner_ads, null)
        // Starts true so the first load call is let through.
        loading = true
        webView = view.findViewById(R.id.viewBanner)
        // JavaScript and DOM storage are on for the ad HTML, while file and content access are
        // off.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = false
        webView.settings.allowFileAccess = false
        addView(view)
    }

    fun setInfoAdsCallback(infoAdsCallback: InfoAdsCallback) {
        this.infoAdsCallback = infoAdsCallback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the counter only if an online ad was shown, no request is in flight and no tick
        // chain is running. A container is needed because plusCount reloads into it.
        if (loading && adResponse != null && plusCountJob?.isActive != true) {
            container?.let { plusCount(it) }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks while off screen. refreshCount is kept, so a later resume continues from
        // where it stopped.
        plusCountJob?.cancel()
        super.onDetachedFromWindow()
    }

    fun load(container: ViewGroup) {
        this.container = container
        // With no adId no request is made, and the failure path runs on the main thread, possibly
        // showing a cached ad.
        if (adId.isEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                onAdOnlineFailedToLoad("adId is empty")
            }
        } else {
            // Ignores the call while loading is false, so a second load cannot start another
            // request before the first finishes.
            if (!loading) {
                return
            }
            loading = false
            // An activity context ties the request to its lifecycleScope, so it is cancelled with
            // the activity; other contexts use a standalone IO scope.
            when (val context = context) {
                null -> {}

                is AppCompatActivity -> {
                    this.loadJob = context.lifecycleScope.launch(Dispatchers.IO) {
                        loadBlock(container)
                    }
                }

                else -> {
                    this.loadJob = CoroutineScope(Dispatchers.IO).launch {
                        loadBlock(container)
                    }
                }
            }
        }
    }

    private suspend fun loadBlock(container: ViewGroup) {
        val token = AdsCache.accessToken
        // A null or empty cached token is handled by CheckNetworkBlock; otherwise the request runs
        // directly with retry allowed.
        if (token == null || token.isEmpty()) {
            NetworkChecker.checkNetwork(CheckNetworkBlock(this, container))
        } else {
            loadAds(token, container, true)
        }
    }

    internal suspend fun loadAds(token: String, container: ViewGroup, retry: Boolean) {
        try {
            // Sends the token prefixed with "Bearer " together with adId.
            val response = ApiClient.service.getAd("Bearer $token", adId)
            when (response.raw().code) {
                200 -> {
                    // Each outcome sets loading back to true so the next load, including one from
                    // plusCount, can run.
                    this.loading = true
                    withContext(Dispatchers.Main) {
                        val body = response.body()
                        if (body != null) {
                            this@EcoBannerAdView.adResponse = body
                            // Sizes the WebView to the container's current height; a container not
                            // yet laid out gives 0.
                            val layoutParams = webView.layoutParams
                            layoutParams.height = container.height
                            webView.layoutParams = layoutParams
                            // Exposes AdsJsInterface to the page's JavaScript under the name
                            // "android".
                            webView.addJavascriptInterface(
                                AdsJsInterface(context, infoAdsCallback, callback),
                                "android"
                            )
                            if (adResponse != null) {
                                webView.webChromeClient = AppOpenWebChromeClient()
                            }
                            adResponse?.let {
                                // Loads the HTML with no base URL, as UTF-8 text/html.
                                webView.loadDataWithBaseURL(null, it.html!!, "text/html", "utf-8", null)
                            }
                            view.findViewById<View>(R.id.layoutAdsOffline).hide()
                            webView.show()
                            container.removeAllViews()
                            container.addView(this@EcoBannerAdView)
                            callback?.onAdLoaded()
                            // Resets the counter and cancels any running chain before starting a
                            // new one, so only one tick chain runs.
                            refreshLimit = body.refreshLimit
                            refreshCount = DEFAULT_VALUE
                            plusCountJob?.cancel()
                            plusCount(container)
                        } else {
                            onAdOnlineFailedToLoad("Response null")
                        }
                    }

                }

                401 -> {
                    this.loading = true
                    // On 401 with retry the request goes back through CheckNetworkBlock; without
                    // retry it fails with "Login failure".
                    if (retry) {
                        NetworkChecker.checkNetwork(CheckNetworkBlock(this, container))
                    } else {
                        onAdOnlineFailedToLoad("Login failure")
                    }
                }

                else -> {
                    this.loading = true
                    // Appends the error body text when there is one.
                    onAdOnlineFailedToLoad("Error code: ${response.raw().code}, ${response.errorBody()?.string() ?: ""}")
                }
            }
        } catch (e: Throwable) {
            // Any thrown error, including network failures, goes to the failure path with its
            // message or an empty string.
            this.loading = true
            onAdOnlineFailedToLoad(e.message ?: "")
        }
    }

    internal suspend fun onAdOnlineFailedToLoad(message: String) {
        withContext(Dispatchers.Main) {
            // Runs on the main thread because both branches touch views or listeners. A cached ad
            // takes priority over reporting the error.
            if (AdsCache.hasCache) {
                context?.run { AdsCache.showAds(this, AdsRenderCallback(this@EcoBannerAdView)) }
            } else {
                callback?.onError(message)
            }
        }
    }

    // Counts seconds and reloads the ad once the refresh limit is reached.
    private fun plusCount(container: ViewGroup) {
        // Each run waits one second, then either reloads or schedules the next run. For example,
        // with refreshLimit 3 the count goes 0→1→2→3 over three ticks and the fourth tick calls
        // load, so a reload comes refreshLimit + 1 seconds after the counter starts at 0.
        this.plusCountJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            if (isActive) {
                if (refreshLimit == refreshCount) {
                    refreshCount = 0
                    load(container)
                } else {
                    refreshCount += 1
                    plusCount(container)
                }
            }
        }
    }

    /**
     * JavaScript bridge for the ad page. Its methods are invoked off the main thread, so each
     * callback to infoAdsCallback is posted to the main looper.
     */
    class AdsJsInterface(
        val context: Context,
        private val infoAdsCallback: InfoAdsCallback?,
        private val callback: AppListener?
    ) {
        /**
         * The close and info buttons in the page trigger nothing here.
         */
        @JavascriptInterface
        fun onCloseButtonClick() {}

        @JavascriptInterface
        fun onInfoButtonClick() {}

        @JavascriptInterface
        fun onInstallButtonClick(googlePlayLink: String) {
            Log.i("BANNER_AD", "onInstallButtonClick: ")
            Handler(Looper.getMainLooper()).post {
                infoAdsCallback?.onSelectedWhyAds(googlePlayLink)
            }
        }

        @JavascriptInterface
        fun removeAds() {
            Handler(Looper.getMainLooper()).post {
                infoAdsCallback?.onSelectedRemoveAds()
            }
        }

        @JavascriptInterface
        fun aboutAds() {
            Handler(Looper.getMainLooper()).post {
                infoAdsCallback?.onSelectedInfo()
            }
        }
    }
}
