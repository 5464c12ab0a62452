package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.remoteconfig.PreferencesHelper

/**
 * Relies on PreferencesHelper.prefs being set; each !! throws if it is null.
 */
internal class AppOpenFullScreenCallback(private val owner: AppOpenAdManager) : FullScreenContentCallback() {
  override fun onAdDismissedFullScreenContent() {
    owner.listener?.onAdDismissed()
    super.onAdDismissedFullScreenContent()
    // Lưu thời điểm hiển thị quảng cáo
    val currentTimeMillis = System.currentTimeMillis()
    val editor = PreferencesHelper.preferences!!.edit()
    editor.putLong("PREFS_TIME_SHOW_ADS", currentTimeMillis).apply()
    // Must be cleared before loadAd, or isAdAvailable stays true and no new ad loads.
    owner.appOpenAd = null
    owner.isShowingAd = false
    owner.loadAd()

    PreferencesHelper.preferences!!.edit().putBoolean("PREFS_ADS_IS_SHOWING", false).apply()
  }

  /**
   * A failed show reports onAdDismissed and drops the ad, so that isAdAvailable lets the next
   * load run; isShowingAd and the stored flags stay unchanged.
   */
  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    super.onAdFailedToShowFullScreenContent(adError)
    owner.appOpenAd = null
    owner.listener?.onAdDismissed()
  }

  override fun onAdShowedFullScreenContent() {
    super.onAdShowedFullScreenContent()

    owner.isShowingAd = true

    PreferencesHelper.preferences!!.edit().putBoolean("PREFS_ADS_IS_SHOWING", true).apply()
  }

  override fun onAdClicked() {
    super.onAdClicked()
  }
}
