/*
 * Holds the banner state for one AppCompatActivity: the Google AdView, the fallback
 * EcoBannerAdView and the listener that both banner listeners notify. Creating it registers
 * BannerLifecycleObserver, which pauses, resumes and finally releases both views.
 */
package app.ads2

import androidx.appcompat.app.AppCompatActivity
import com.obrinex.ads.banner.EcoBannerAdView
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.google.android.gms.ads.AdView

class BannerAdManager(
  internal val activity: AppCompatActivity,
  listener: RemoteControlActivity.BannerCallback,
) {

  interface BannerListener {
    fun onBannerLoaded()

    fun onBannerClosed()

    fun onBannerFailed()
  }

  internal var adView: AdView? = null
  internal var ecoBannerView: EcoBannerAdView? = null
  val listener: BannerListener = listener
  internal val lifecycleObserver = BannerLifecycleObserver(this)

  init {
    activity.lifecycle.addObserver(lifecycleObserver)
  }
}
