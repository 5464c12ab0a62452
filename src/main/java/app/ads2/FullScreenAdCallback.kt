/*
 * Passes full-screen ad events to the FullScreenAdManager's listener. It keeps the INTER_ADS_SHOW
 * and PREFS_ADS_IS_SHOWING preference flags true only between the show and the dismissal or
 * failure.
 */
package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.remoteconfig.PreferencesHelper

internal class FullScreenAdCallback(private val manager: FullScreenAdManager) : FullScreenContentCallback() {
  override fun onAdDismissedFullScreenContent() {
    // Only dismissal clears appOpenAd. A failed show leaves the ad in place and is reported as a
    // dismissal, not through onAdFailed.
    manager.appOpenAd = null
    manager.listener?.onAdDismissed()

    // preferences is force-unwrapped, so PreferencesHelper must be initialised before any ad event
    // arrives, or this throws.
    PreferencesHelper.preferences!!.edit().putBoolean("INTER_ADS_SHOW", false).apply()
    PreferencesHelper.preferences!!.edit().putBoolean("PREFS_ADS_IS_SHOWING", false).apply()
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    manager.listener?.onAdDismissed()

    PreferencesHelper.preferences!!.edit().putBoolean("INTER_ADS_SHOW", false).apply()
    PreferencesHelper.preferences!!.edit().putBoolean("PREFS_ADS_IS_SHOWING", false).apply()
  }

  override fun onAdShowedFullScreenContent() {
    manager.listener?.onAdShown()

    PreferencesHelper.preferences!!.edit().putBoolean("INTER_ADS_SHOW", true).apply()
    PreferencesHelper.preferences!!.edit().putBoolean("PREFS_ADS_IS_SHOWING", true).apply()
  }
}
