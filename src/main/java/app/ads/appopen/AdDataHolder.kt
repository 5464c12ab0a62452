package app.ads.appopen

import android.content.Context
import ads.model.AdResponse
import ads.offline.OfflineAd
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
    var listener: AppListener? = null
    var loadListener: LoadListener? = null
    var showListener: ShowListener? = null
    var callback: AppOpenAdCallback? = null
    var backgroundColor: String? = null
    var accentColor: String? = null
    var textColor: String? = null
    var adResponse: AdResponse? = null
    var adOffline: OfflineAd? = null
    var skipButtonHex: String? = null
    var appNameHex: String? = null
    var tvHex: String? = null

    interface LoadListener {
        fun onAdLoaded()

        fun onAdFailedToLoad(error: String)
    }

    interface ShowListener {
        fun onAdShowed()

        fun onAdClosed()
    }

    /**
     * Asks the in-house ad server for the ad. No such server is reachable from this build, so the
     * answer is always "no ad": listener and loadListener hear the failure on the main thread.
     */
    suspend fun fetchAdData(context: Context?) {
        val error = "No ad from the in-house ad server for ad id $adId"
        withContext(Dispatchers.Main) {
            listener?.onAppOpenAdFailedToLoad(error)
            loadListener?.onAdFailedToLoad(error)
        }
    }
}
