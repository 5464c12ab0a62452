package app.setup

import ads.offline.EcoOfflineAd
import ads.offline.loginAndLoadAdsSuspend
import adsapi.ApiClient
import android.content.Context
import androidx.core.content.edit
import androidx.startup.AppInitializer
import app.ads.AdsCache
import com.obrinex.tvremotecontrol.startup.AdsInitializer
import com.obrinex.tvremotecontrol.startup.WorkManagerInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Startup ad work, run by AdsInitializer off the main thread: unless the user has paid, the
 * in-house offline ad is fetched into its cache (AdsCache, filled by WorkManagerInitializer), so a
 * later splash can show it when no online ad comes. The initializer is marked started either way.
 */
class AdsLoader(initializer: AdsInitializer, context: Context) {

    init {
        val appContext = context.applicationContext
        // Read from the file itself: PreferencesInitializer may not have run yet.
        val purchased = appContext.getSharedPreferences(appContext.packageName, Context.MODE_PRIVATE)
            .getBoolean("PREFS_PURCHASED", false)
        if (!purchased) {
            // The cache file's name and the ad SDK's preferences come from WorkManagerInitializer.
            AppInitializer.getInstance(appContext).initializeComponent(WorkManagerInitializer::class.java)
            val offlineAd = EcoOfflineAd().apply { this.context = appContext }
            CoroutineScope(Dispatchers.IO).launch {
                if (AdsCache.accessToken.isEmpty()) {
                    // No token yet: log in first, as a load without one is refused and not retried.
                    val login = runCatching { ApiClient.service.login(AdsCache.appKey.orEmpty()).body() }.getOrNull()
                    login?.text()?.let { token -> AdsCache.prefs?.edit { putString("access_token", token) } }
                    offlineAd.loginAndLoadAdsSuspend(login, false)
                } else {
                    offlineAd.loadWithNetworkCheck(false)
                }
            }
        }
        initializer.adsStarted = true
    }
}
