package adsbanner

import adsapi.ApiClient
import android.view.ViewGroup
import androidx.core.content.edit
import app.ads.AdsCache
import com.obrinex.ads.banner.EcoBannerAdView

/**
 * Run by the network check when the banner has no (valid) access token: logs the app in, keeps
 * the token the server gives in AdsCache's preferences and loads the ad with it, once (no further
 * retry). Without a token the load is reported failed, which falls back to the cached ad.
 */
class CheckNetworkBlock(
    private val view: EcoBannerAdView,
    private val container: ViewGroup,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val token = try {
            ApiClient.service.login(AdsCache.appKey.orEmpty()).body()?.text()
        } catch (e: Throwable) {
            null
        }
        if (token.isNullOrEmpty()) {
            view.loading = true
            view.onAdOnlineFailedToLoad("Login response null")
        } else {
            AdsCache.prefs?.edit { putString("access_token", token) }
            view.loadAds(token, container, false)
        }
    }
}
