/*
 * Handles the result of an AppOpenAd load for a FullScreenAdManager. On success it stores the ad
 * and marks the manager loaded. On failure it builds an AdDataHolder as a fallback, stores it as
 * ecoAd and fetches its data on the IO dispatcher. FullScreenLoadCallback then reports the fetch
 * result back to the manager.
 */
package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.appopen.AdDataHolder
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AppOpenLoadCallback(private val manager: FullScreenAdManager) : AppOpenAd.AppOpenAdLoadCallback() {
  override fun onAdLoaded(ad: AppOpenAd) {
    manager.loadState = manager.STATE_LOADED
    manager.appOpenAd = ad
    // This load time is what isAdValid measures its four-hour window from.
    manager.loadTimeMillis = Date().time
  }

  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    val activity=manager.activity
    val listener=FullScreenLoadCallback(manager)
    val ecoAdData = AdDataHolder()
    ecoAdData.context = activity
    ecoAdData.adId = "165"
    ecoAdData.listener = listener
    ecoAdData.backgroundColor = "#474747"
    ecoAdData.accentColor = "#00FFC2"
    ecoAdData.textColor = "#80FFFFFF"
    ecoAdData.showListener = null

    manager.ecoAd= ecoAdData

    CoroutineScope(Dispatchers.IO).launch { ecoAdData.fetchAdData(activity) }

    // These listeners are assigned after the fetch has been launched, so the fetch may already be
    // running when they are set.
    manager.ecoAd?.loadListener = EcoAdLoadListener(manager)
    manager.ecoAd?.showListener = EcoAdShowListener(manager)
  }
}
