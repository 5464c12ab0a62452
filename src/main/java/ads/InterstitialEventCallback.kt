/*
 * Relays the eco ad's show events to the manager. It flips the two showing flags in preferences,
 * sets state 4 on show or 0 on dismiss and failure, and forwards each event to the manager's
 * listener.
 */
package ads

import androidx.core.content.edit
import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper
import text.ViewFinder

class InterstitialEventCallback(val manager: InterstitialAdManager) : ViewFinder() {
    override fun onAdDismissed() {
        PreferencesHelper.preferences!!.edit { putBoolean("PREFS_ADS_IS_SHOWING", false) }
        PreferencesHelper.preferences!!.edit { putBoolean("INTER_ADS_SHOW", false) }
        manager.state = 0
        manager.listener?.onDismissed()
    }

    override fun onAdFailed(message: String) {
        PreferencesHelper.preferences!!.edit { putBoolean("PREFS_ADS_IS_SHOWING", false) }
        PreferencesHelper.preferences!!.edit { putBoolean("INTER_ADS_SHOW", false) }
        manager.state = 0;
        manager.listener?.onError(message)
    }

    override fun onAdShown() {
        PreferencesHelper.preferences!!.edit { putBoolean("PREFS_ADS_IS_SHOWING", true) }
        PreferencesHelper.preferences!!.edit { putBoolean("INTER_ADS_SHOW", true) }
        manager.state = 4;
        manager.listener?.onShown()
    }

    /**
     * Creates the BillingManager singleton if it is absent before asking about purchases. For a
     * purchased user the eco ad is released and dropped, so showAd will no longer find one.
     */
    override fun onAdNextReady() {
        BillingManager.Companion.instance?: run {
            BillingManager.Companion.instance = BillingManager()
        }
        if (BillingManager.Companion.isPurchased()) {
            manager.ecoInterstitialAd?.onRelease?.invoke()
            manager.ecoInterstitialAd = null
        }
        manager.listener?.onReady()
    }
}
