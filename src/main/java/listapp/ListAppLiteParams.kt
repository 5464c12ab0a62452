package listapp

import ads.listing.ListAppLiteAd
import android.app.Activity
import app.ads.AD_TYPE_LIST_APP
import app.ads.AdsCache
import app.ads.loadOnlineAd
import applite.AppLiteAdList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.ListAppAdsListener

/**
 * A request for an in-house "list of apps (lite)" ad: the ad unit, who hears the result, the
 * screen it is for, how many apps at most, and which app fields to fill (mainKeys, ratingKeys: comma
 * separated). pending is true while a new load may start.
 *
 * A load or reload asks the in-house ad server for the ad unit's apps (AdsCache.loadOnlineAd, which
 * logs in first). With apps, the listener gets the first limit of them as a ListAppLiteAd; with none,
 * or when the server cannot be reached, it hears onAdFailed. Either way on the main thread, and
 * pending is set again, so a later call may try once more.
 */
class ListAppLiteParams {
    var adUnitId: String = ""
    var listener: ListAppAdsListener? = null
    var activity: Activity? = null
    var limit: Int = 0
    var mainKeys: String = ""
    var ratingKeys: String = ""
    var pending: Boolean = true

    suspend fun load() = fetch()

    suspend fun reload() = fetch()

    private suspend fun fetch() {
        val ad = withContext(Dispatchers.IO) { activity?.let { AdsCache.loadOnlineAd(it, adUnitId, AD_TYPE_LIST_APP) } }
        val apps = ad?.apps.orEmpty().take(limit)
        withContext(Dispatchers.Main) {
            pending = true
            if (apps.isEmpty()) listener?.onAdFailed()
            else listener?.onAdLoaded(ListAppLiteAd(adUnitId, AppLiteAdList(apps), null))
        }
    }
}
