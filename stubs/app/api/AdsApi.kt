// Stand-in for the in-house ("eco") ad SDK's client of the offline-ad endpoint of the maker's ad
// server. That server cannot be reached from this build (GUIDE §3: ads are plain stand-ins), so
// every request is answered "no ad": HTTP 204 with no body. Nothing is fetched or cached.
package app.api

import ads.model.AdContent
import retrofit2.Response

class AdsApi private constructor(val cacheFileName: String, val forceRefresh: Boolean) {

    /** Asks for the offline ad of this cache file; the answer is always "no ad" (204, no body). */
    suspend fun loadOfflineAd(authorization: String, fileName: String): Response<AdContent> =
        Response.success<AdContent>(204, null)

    companion object {
        /** A client for the offline ad that the cache file names; forceRefresh skips any cache. */
        fun create(cacheFileName: String, forceRefresh: Boolean): AdsApi = AdsApi(cacheFileName, forceRefresh)
    }
}
