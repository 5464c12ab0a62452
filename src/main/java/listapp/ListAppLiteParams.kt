package listapp

import android.app.Activity
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.ListAppAdsListener

/**
 * A request for an in-house "list of apps (lite)" ad: the ad unit, who hears the result, the
 * screen it is for, how many apps at most, and which app fields to fill (mainKeys, ratingKeys: comma
 * separated). pending is true while a new load may start.
 *
 * No in-house ad server is reachable from this build (GUIDE §3: ads are plain stand-ins), so every
 * load and reload ends in "no ad": the listener hears onAdFailed on the main thread and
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
        pending = true
        withContext(Dispatchers.Main) {
            Log.d("AdsDebug", "No list of apps from the in-house ad server for ad unit $adUnitId")
            listener?.onAdFailed()
        }
    }
}
