package app.ads.appopen

import android.content.Context
import ads.model.AdResponse
import ads.offline.OfflineAd
import adscallback.AdsCallback
import app.ads.AD_TYPE_APP_OPEN
import app.ads.AdsCache
import app.ads.loadOnlineAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An in-house app-open ad: which ad to fetch (adId) and how to colour its screen, what was
 * fetched (an online page or an offline ad), and who hears about it. It is handed to
 * EcoAppOpenAdActivity as a sticky EventBus event; there listener hears it shown, resumed and
 * closed, and callback ties it to that activity.
 */
class AdDataHolder {
    var context: Context? = null
    var adId: String = ""
    private var appListener: AppListener? = null

    /**
     * Who hears the ad: the app's listener, and through it loadListener (loaded, failed) and
     * showListener (shown, closed), so the ad screen reports to all of them at once.
     */
    var listener: AppListener?
        get() = if (appListener == null) null else events
        set(value) {
            appListener = value
        }

    private val events = object : AppListener() {
        override fun onAppOpenAdLoaded(ecoAppOpenAd: AdDataHolder) {
            appListener?.onAppOpenAdLoaded(ecoAppOpenAd)
            loadListener?.onAdLoaded()
        }

        override fun onAppOpenAdFailedToLoad(error: String) {
            appListener?.onAppOpenAdFailedToLoad(error)
            loadListener?.onAdFailedToLoad(error)
        }

        override fun onAdShowed() {
            appListener?.onAdShowed()
            showListener?.onAdShowed()
        }

        override fun onAdResumed() {
            appListener?.onAdResumed()
        }

        override fun onAdClosed() {
            appListener?.onAdClosed()
            showListener?.onAdClosed()
        }
    }
    var loadListener: LoadListener? = null
    var showListener: ShowListener? = null
    var callback: AppOpenAdCallback? = null
    var backgroundColor: String? = null
    var accentColor: String? = null
    var textColor: String? = null
    var adResponse: AdResponse? = null
    var adOffline: OfflineAd? = null
    /** The ad screen's colours: skip button, app name and skip text (by default the ad's own). */
    var skipButtonHex: String? = null
        get() = field ?: backgroundColor
    var appNameHex: String? = null
        get() = field ?: accentColor
    var tvHex: String? = null
        get() = field ?: textColor

    interface LoadListener {
        fun onAdLoaded()

        fun onAdFailedToLoad(error: String)
    }

    interface ShowListener {
        fun onAdShowed()

        fun onAdClosed()
    }

    /**
     * Asks the in-house ad server for the ad (AdsCache.loadOnlineAd: the cached one when the server
     * cannot be reached); without one, the offline ad of AdsCache's cache file (adOffline).
     * Listener, loadListener and showListener hear the result on the main thread.
     */
    suspend fun fetchAdData(context: Context?) {
        val ctx = context ?: this.context
        val ad = ctx?.let { AdsCache.loadOnlineAd(it, adId, AD_TYPE_APP_OPEN) }
        withContext(Dispatchers.Main) {
            if (ad != null) {
                adResponse = ad
                listener?.onAppOpenAdLoaded(this@AdDataHolder)
            } else if (ctx != null) {
                AdsCache.showAds(ctx, object : AdsCallback() {
                    override fun onSuccess(ad: OfflineAd) {
                        adOffline = ad
                        listener?.onAppOpenAdLoaded(this@AdDataHolder)
                    }

                    override fun onError(error: String) {
                        listener?.onAppOpenAdFailedToLoad("No ad for ad id $adId: $error")
                    }
                })
            } else {
                listener?.onAppOpenAdFailedToLoad("No ad from the in-house ad server for ad id $adId")
            }
        }
    }
}
