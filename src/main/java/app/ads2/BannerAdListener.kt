/*
 * Reacts to the Google banner's load result for a BannerAdManager. On success the AdView is placed
 * alone in the container and the manager's listener is told. On failure the container is cleared
 * and an EcoBannerAdView is built and loaded into the same container. That view is kept on the
 * manager so BannerLifecycleObserver can release it.
 */
package app.ads2

import android.view.ViewGroup
import android.widget.FrameLayout
import com.obrinex.ads.banner.EcoBannerAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import ecobanner.BannerViewObserver

internal class BannerAdListener(
  private val manager: BannerAdManager,
  private val container: FrameLayout,
) : AdListener() {
  override fun onAdLoaded() {
    manager.adView?.descendantFocusability =
      ViewGroup.FOCUS_BLOCK_DESCENDANTS // in case prevent auto focus .
    // The view is detached from any earlier parent first because addView throws when the child
    // already has a parent.
    val parentContainer = manager.adView?.parent as ViewGroup?
    parentContainer?.removeView(manager.adView)
    container.removeAllViews()
    container.addView(manager.adView)
    manager.listener.onBannerLoaded()
  }

  override fun onAdFailedToLoad(p0: LoadAdError) {
    val owner = manager
    val adContainer=container
    adContainer.removeAllViews()
    val activity = owner.activity

    val listener = BannerEventListener(owner)
    val bannerView =
      EcoBannerAdView (activity, null).apply {
        this.adId = "164"
        this.callback = listener
        activity.lifecycle.addObserver(BannerViewObserver(this))
        infoAdsCallback = BannerInfoCallback(owner)
      }

    bannerView.load(adContainer)

    owner.ecoBannerView = bannerView
  }

  override fun onAdClosed() {
  }
}
