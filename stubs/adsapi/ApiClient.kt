// Stand-in for the in-house ("eco") ad SDK's HTTP client of the maker's ad server (log in, online
// ads). That server cannot be reached from this build (GUIDE §3: ads are plain stand-ins), so a
// login gets no token and an ad request gets "no ad": HTTP 204 with no body.
package adsapi

import ads.model.AdResponse
import ads.model.LoginResponse
import retrofit2.Response

object ApiClient {
    val service: Service = Service()

    class Service {
        /** Logs the app (its package name) in; answered with no token (204, no body). */
        suspend fun login(appKey: String): Response<LoginResponse> = Response.success<LoginResponse>(204, null)

        /** The online ad with this id; answered "no ad" (204, no body). */
        suspend fun getAd(authorization: String, adId: String): Response<AdResponse> =
            Response.success<AdResponse>(204, null)
    }
}
