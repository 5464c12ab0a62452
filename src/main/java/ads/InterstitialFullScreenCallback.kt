/*
 * Receives the Google interstitial's full-screen events and keeps the manager and preferences in
 * step. While the ad is up, state is 4 and both showing flags are set; when it ends, state returns
 * to 0 and the flags are cleared.
 */
package ads

import androidx.core.content.edit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.remoteconfig.PreferencesHelper

class InterstitialFullScreenCallback(val manager: InterstitialAdManager) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        PreferencesHelper.preferences!!.edit { putBoolean("PREFS_ADS_IS_SHOWING", false) }
        PreferencesHelper.preferences!!.edit { putBoolean("INTER_ADS_SHOW", false) }
        val currentTime = System.currentTimeMillis()
        // This timestamp is what showAd's cool-off compares against, so only a dismissed ad
        // restarts the wait.
        PreferencesHelper.preferences!!.edit { putLong("PREFS_TIME_SHOW_ADS", currentTime) }
        // A shown ad does not show again, so it is dropped; state 0 lets loadAd start a new load.
        manager.interstitialAd = null
        manager.state = 0
        manager.listener?.onDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        PreferencesHelper.preferences!!.edit { putBoolean("PREFS_ADS_IS_SHOWING", false) }
        PreferencesHelper.preferences!!.edit { putBoolean("INTER_ADS_SHOW", false) }
        // The ad object is kept, so with state back at 0 the next showAd tries the same ad again.
        manager.state = 0
        manager.listener?.onError(adError.message)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        PreferencesHelper.preferences!!.edit { putBoolean("PREFS_ADS_IS_SHOWING", true) }
        PreferencesHelper.preferences!!.edit { putBoolean("INTER_ADS_SHOW", true) }
        manager.state = 4
        manager.listener?.onShown()
    }
}
