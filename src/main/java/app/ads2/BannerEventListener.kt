/*
 * Forwards the fallback banner's load success and failure to the manager's BannerListener and
 * ignores close events.
 */
package app.ads2

import app.ads.appopen.AppListener

internal class BannerEventListener(
  private val manager: BannerAdManager,
) : AppListener() {
  override fun onAdLoaded() {
    manager.listener.onBannerLoaded()
  }

  override fun onAdFailedToLoad(error: String) {
    manager.listener.onBannerFailed()
  }

  override fun onAdClosed() {
  }
}
