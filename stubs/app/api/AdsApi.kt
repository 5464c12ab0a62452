// Stand-in for the in-house ("eco") ad SDK's client of the offline-ad endpoint of the maker's ad
// server. That server cannot be reached from this build (GUIDE §3: ads are plain stand-ins), so
// the offline ad of a cache file comes from the stand-in server's local list (StandInAdServer):
// 200 with the ad, 204 when the list has none for that file, 401 for a token it did not hand out.
// With tvremote.ads.server=off every call throws an IOException.
package app.api

import ads.model.AdContent
import adsapi.StandInAdServer
import android.util.Log
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

class AdsApi private constructor(val cacheFileName: String, val forceRefresh: Boolean) {

    /** Asks for the offline ad of this cache file. */
    suspend fun loadOfflineAd(authorization: String, fileName: String): Response<AdContent> {
        StandInAdServer.checkReachable()
        if (!StandInAdServer.isValid(authorization)) return Response.error(401, "bad token".toResponseBody())
        val ad = StandInAdServer.offlineAds[fileName]
        Log.d(StandInAdServer.TAG, "offline ad $fileName: ${if (ad != null) "served" else "no ad"}")
        return if (ad != null) Response.success(ad) else Response.success<AdContent>(204, null)
    }

    companion object {
        /** A client for the offline ad that the cache file names; forceRefresh skips any cache. */
        fun create(cacheFileName: String, forceRefresh: Boolean): AdsApi = AdsApi(cacheFileName, forceRefresh)
    }
}
