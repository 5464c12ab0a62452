/*
 * With a cached token it loads directly and allows one reload on 401; otherwise it goes through
 * the network check.
 */
package ads.offline

import app.ads.AdsCache

internal suspend fun EcoOfflineAd.loadClosureContinuation(force: Boolean) {
    val token = AdsCache.accessToken
    if (token.isNullOrEmpty()) {
        loadWithNetworkCheck(force)
    } else {
        loadAds(accessToken = token, retry = true,force = force)
    }
}
