// Stand-in for the in-house ("eco") ad SDK's client of the offline-ad endpoint of the maker's ad
// server. That server cannot be reached from this build (GUIDE §3: ads are plain stand-ins), so
// the offline ad of a cache file comes from the stand-in server's local list (StandInAdServer):
// 200 with the ad, 204 when the list has none for that file, 401 for a token it did not hand out.
// A served ad is kept as the client's response cache, the file AdsCache.cacheDir/<cache file
// name>; when the server cannot be reached (tvremote.ads.server=off) that copy answers, unless
// forceRefresh, and without one the call throws an IOException.
package app.api

import ads.model.AdContent
import adsapi.StandInAdServer
import android.util.Log
import app.ads.AdsCache
import com.google.gson.Gson
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.File
import java.io.IOException

class AdsApi private constructor(val cacheFileName: String, val forceRefresh: Boolean) {

    /** Asks for the offline ad of this cache file. */
    suspend fun loadOfflineAd(authorization: String, fileName: String): Response<AdContent> {
        val cache = File(AdsCache.cacheDir, cacheFileName)
        try {
            StandInAdServer.checkReachable()
        } catch (e: IOException) {
            if (forceRefresh || !cache.exists()) throw e
            Log.d(StandInAdServer.TAG, "offline ad $fileName from the response cache")
            return Response.success(Gson().fromJson(cache.readText(), AdContent::class.java))
        }
        if (!StandInAdServer.isValid(authorization)) return Response.error(401, "bad token".toResponseBody())
        val ad = StandInAdServer.offlineAds[fileName]
        Log.d(StandInAdServer.TAG, "offline ad $fileName: ${if (ad != null) "served" else "no ad"}")
        if (ad != null) cache.writeText(Gson().toJson(ad))
        return if (ad != null) Response.success(ad) else Response.success<AdContent>(204, null)
    }

    companion object {
        /** A client for the offline ad that the cache file names; forceRefresh skips any cache. */
        fun create(cacheFileName: String, forceRefresh: Boolean): AdsApi = AdsApi(cacheFileName, forceRefresh)
    }
}
