package app.setup

import ads.offline.EcoOfflineAd
import android.content.Context
import com.obrinex.tvremotecontrol.startup.AdsInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Startup ad work, run by AdsInitializer off the main thread: unless the user has paid, the
 * in-house offline ads are fetched into their cache (AdsCache, filled by WorkManagerInitializer)
 * so the first screens can show one without waiting. The initializer is marked started either way.
 */
class AdsLoader(initializer: AdsInitializer, context: Context) {

    init {
        val appContext = context.applicationContext
        // Read from the file itself: PreferencesInitializer may not have run yet.
        val purchased = appContext.getSharedPreferences(appContext.packageName, Context.MODE_PRIVATE)
            .getBoolean("PREFS_PURCHASED", false)
        if (!purchased) {
            val offlineAd = EcoOfflineAd().apply { this.context = appContext }
            CoroutineScope(Dispatchers.IO).launch {
                offlineAd.loadWithNetworkCheck(false)
            }
        }
        initializer.adsStarted = true
    }
}
