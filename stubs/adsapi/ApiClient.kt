// Stand-in for the in-house ("eco") ad SDK's HTTP client of the maker's ad server (log in, online
// ads). That server cannot be reached from this build (GUIDE §3: ads are plain stand-ins), so the
// stand-in answers from a small local ad list: a login hands out a token for the app key, an ad
// request with that token gets the ad of that id from StandInAdServer (or "no ad": HTTP 204), a
// request with any other token is refused (401). With the system property
// tvremote.ads.server=off the server is unreachable: every call throws an IOException.
package adsapi

import ads.model.AdResponse
import ads.model.LoginResponse
import android.util.Log
import applite.AppLiteAdList
import com.connectsdk.device.StandInTv
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.IOException
import java.util.Base64

object ApiClient {
    val service: Service = Service()

    class Service {
        /** Logs the app (its package name) in; an empty app key gets no token (401). */
        suspend fun login(appKey: String): Response<LoginResponse> {
            StandInAdServer.checkReachable()
            if (appKey.isEmpty()) return Response.error(401, "no app key".toResponseBody())
            Log.d(StandInAdServer.TAG, "login $appKey")
            return Response.success(LoginResponse(StandInAdServer.tokenFor(appKey)))
        }

        /** The online ad with this id: 200 with the ad, 204 when the list has none, 401 for a bad token. */
        suspend fun getAd(authorization: String, adId: String): Response<AdResponse> {
            StandInAdServer.checkReachable()
            if (!StandInAdServer.isValid(authorization)) return Response.error(401, "bad token".toResponseBody())
            val ad = StandInAdServer.onlineAds[adId]
            Log.d(StandInAdServer.TAG, "ad $adId: ${if (ad != null) "served" else "no ad"}")
            return if (ad != null) Response.success(ad) else Response.success<AdResponse>(204, null)
        }
    }
}

/** The stand-in server's state: the tokens it handed out and its small list of ads. */
object StandInAdServer {
    const val TAG = "AdsStandIn"

    private val tokens = mutableSetOf<String>()

    /**
     * The ads by id, as the app asks for them: 164 banner, 165 app-open, 166 interstitial (also the
     * rewarded fallback), 168 list of apps, 187 list of apps (lite): a few apps, each with an icon
     * (a plain square of its own colour, as a data address), a store link and a rating.
     */
    val onlineAds: Map<String, AdResponse> = mapOf(
        "164" to AdResponse(page("Banner ad", "Try our cast app"), 0, true, 30, "#FFFFFF"),
        "165" to AdResponse(page("App-open ad", "Cast your phone to the TV"), 2, true, 0, "#474747"),
        "166" to AdResponse(page("Interstitial ad", "Screen mirroring for every TV"), 3, true, 0, "#FFFFFF"),
        "168" to AdResponse(page("More apps", "Cast to TV, Screen mirroring, Screen recorder"), 0, true, 0, "#FFFFFF"),
        "187" to AdResponse(apps = AppLiteAdList(listOf(
            app("Cast to TV", "com.example.cast", 4.6f),
            app("Screen Mirroring", "com.example.mirror", 4.4f),
            app("Screen Recorder", "com.example.recorder", 4.2f),
        ))),
    )

    /** The offline ads by cache file name (AdsCache.cacheFileName). */
    val offlineAds: Map<String, ads.model.AdContent> = mapOf(
        "149" to ads.model.AdContent(
            mediaUrl = null, iconUrl = null, icon = null, banner = null,
            title = "Cast to TV", content = "Cast videos, photos and music to your TV",
            callToAction = "Install", link = "market://details?id=com.example.cast",
        ),
    )

    fun checkReachable() {
        if (System.getProperty("tvremote.ads.server") == "off") throw IOException("ad server unreachable")
    }

    @Synchronized
    fun tokenFor(appKey: String): String = "standin-$appKey-${tokens.size + 1}".also { tokens += it }

    @Synchronized
    fun isValid(authorization: String): Boolean = authorization.removePrefix("Bearer ") in tokens

    private fun app(name: String, id: String, rating: Float) = AppLiteAdList.App(
        name, "data:image/png;base64," + Base64.getEncoder().encodeToString(StandInTv.icon(name)),
        "market://details?id=$id", rating,
    )

    private fun page(title: String, text: String) =
        "<html><body><h3>$title</h3><p>$text</p>" +
            "<button onclick=\"android.onInstallButtonClick('market://details?id=com.example.cast')\">Install</button>" +
            "<button onclick=\"android.onCloseButtonClick()\">Close</button></body></html>"
}
