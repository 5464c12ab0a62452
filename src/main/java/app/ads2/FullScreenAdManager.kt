/*
 * Holds one full-screen ad for an activity, either a Google AppOpenAd or an AdDataHolder fallback,
 * which the load callbacks fill in along with the load state and time.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.appopen.AdDataHolder
import java.util.Date

class FullScreenAdManager(
  internal val activity: Activity,
  internal val adUnitId: String?,
) {
  interface FullScreenListener {
    fun onAdDismissed()
    fun onAdShown()
    fun onAdFailed()
    fun onAdLoaded()
  }

  internal var appOpenAd: AppOpenAd? = null
  internal var ecoAd: AdDataHolder? = null

  var loadTimeMillis: Long = 0
  var listener: FullScreenListener? = null
  /**
   * The callbacks set this to STATE_LOADED or STATE_FAILED; 0 means no result has arrived yet.
   */
  var loadState: Int = 0 // 0: Null,1:success,2:failed
  val STATE_LOADED = 1
  val STATE_FAILED = 2

  /**
   * True while either ad exists and was loaded under four hours ago. For example, a load 3 hours
   * earlier gives 10,800,000 ms, which is less than 14,400,000, so the result is true.
   */
  val isAdValid: Boolean get() = (appOpenAd != null || ecoAd!=null) && ((Date().time - loadTimeMillis) < 4 * 3600000L)

  fun isLoaded(): Boolean {
    try {
      // Unlike isAdValid, this ignores the ad's age but requires loadState to be STATE_LOADED.
      return (appOpenAd != null || ecoAd!=null) && loadState == STATE_LOADED
    } catch (e: NullPointerException) {
      return false
    }
  }
}
