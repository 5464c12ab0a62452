/*
 * Records the fallback ad's fetch result on the manager. Success marks it loaded and restarts the
 * age clock; failure drops ecoAd and marks the load failed, so isLoaded becomes false.
 */
package app.ads2

import app.ads.appopen.AdDataHolder
import app.ads.appopen.AppListener
import java.util.Date

internal class FullScreenLoadCallback(private val manager: FullScreenAdManager) : AppListener() {
    override fun onAppOpenAdLoaded(ecoAppOpenAd: AdDataHolder) {
        manager.loadState = manager.STATE_LOADED
        manager.loadTimeMillis = Date().time
    }

    override fun onAppOpenAdFailedToLoad(error: String) {
        manager.ecoAd = null
        manager.loadState = manager.STATE_FAILED
    }
}
