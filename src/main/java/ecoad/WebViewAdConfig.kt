package ecoad

import adbase.AdManager
import android.app.Activity
import android.content.Context
import app.ads.AdCallback
import app.ads.appopen.AppListener
import interstitialad.AdEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import text.ViewFinder

/**
 * An in-house interstitial ad: which ad (adId), who hears it load (loadListener), who hears it
 * shown and closed (eventCallback), and who hears its info dialog closed (adCallback).
 *
 * No in-house ad server is reachable from this build, so every load ends in "no ad" and the ad is
 * never loaded; show on an ad that is not loaded reports a failure. A loaded ad, when shown, is
 * closed at once as a user would close it: onAdShown, then onAdDismissed. Nothing is drawn.
 */
class WebViewAdConfig {
    var context: Context? = null
    var adId: String = ""
    var loadListener: AdManager? = null
    var adCallback: AdCallback? = null
    var eventCallback: ViewFinder? = null
    /** Hears the ad screen's events (shown, resumed, impression, link opened, closed). */
    var viewFinder: AppListener? = null
    /** Set by the ad screen: what its page and buttons report to. */
    var listener: AdEventHandler? = null
    var isLoaded: Boolean = false
        private set

    /** Drops the ad: it is no longer loaded and tells no one anything more. */
    var onRelease: (() -> Unit)? = {
        isLoaded = false
        loadListener = null
        eventCallback = null
        adCallback = null
        viewFinder = null
        listener = null
    }

    suspend fun loadEcoAdSuspend() = fetch()

    suspend fun loadEcoAdWithContext(context: Context) {
        this.context = context
        fetch()
    }

    private suspend fun fetch() {
        isLoaded = false
        withContext(Dispatchers.Main) {
            loadListener?.onAdFailedToLoad("No ad from the in-house ad server for ad id $adId")
        }
    }

    fun show(activity: Activity) {
        val callback = eventCallback ?: return
        if (!isLoaded) {
            callback.onAdFailed("Ad not loaded")
            return
        }
        callback.onAdShown()
        isLoaded = false
        callback.onAdDismissed()
    }
}
