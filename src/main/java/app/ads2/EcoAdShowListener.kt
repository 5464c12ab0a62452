package app.ads2

import app.ads.appopen.AdDataHolder

/**
 * Passes the in-house app-open ad being shown and closed on to the manager's FullScreenListener;
 * a closed ad is dropped, as FullScreenAdCallback drops a dismissed Google ad.
 */
internal class EcoAdShowListener(private val manager: FullScreenAdManager) : AdDataHolder.ShowListener {
  override fun onAdShowed() {
    manager.listener?.onAdShown()
  }

  override fun onAdClosed() {
    manager.ecoAd = null
    manager.listener?.onAdDismissed()
  }
}
