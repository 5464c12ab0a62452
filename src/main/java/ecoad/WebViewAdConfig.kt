package ecoad

import adbase.AdManager
import ads.model.AdResponse
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ads.AD_TYPE_INTERSTITIAL
import app.ads.AdCallback
import app.ads.AdsCache
import app.ads.loadOnlineAd
import com.google.gson.Gson
import com.obrinex.ads.interstitial.EcoInterstitialAdActivity
import app.ads.appopen.AppListener
import interstitialad.AdEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import text.ViewFinder

/**
 * An in-house interstitial ad: which ad (adId), who hears it load (loadListener), who hears it
 * shown and closed (eventCallback), and who hears its info dialog closed (adCallback).
 *
 * A load asks the in-house ad server (AdsCache.loadOnlineAd); show on an ad that is not loaded
 * reports a failure. A loaded ad is shown on EcoInterstitialAdActivity, which takes this config
 * as a sticky EventBus event and reports the close through listener to eventCallback.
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
    /** The ad the server answered; null until loaded. */
    var adResponse: AdResponse? = null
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
        val ad = context?.let { AdsCache.loadOnlineAd(it, adId, AD_TYPE_INTERSTITIAL) }
        withContext(Dispatchers.Main) {
            adResponse = ad
            isLoaded = ad != null
            if (ad != null) {
                loadListener?.onAdLoaded(this@WebViewAdConfig)
            } else {
                loadListener?.onAdFailedToLoad("No ad from the in-house ad server for ad id $adId")
            }
        }
    }

    fun show(activity: Activity) {
        val ad = adResponse
        if (!isLoaded || ad == null) {
            eventCallback?.onAdFailed("Ad not loaded")
            return
        }
        isLoaded = false
        EventBus.getDefault().postSticky(this)
        activity.startActivity(
            Intent(activity, EcoInterstitialAdActivity::class.java)
                .putExtra("EXTRA_IS_ONLINE", true)
                .putExtra("data_res", Gson().toJson(ad))
        )
        eventCallback?.onAdShown()
    }
}
