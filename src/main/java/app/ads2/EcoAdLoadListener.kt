package app.ads2

import app.ads.appopen.AdDataHolder

/**
 * Passes the in-house app-open ad's load result on to the manager's FullScreenListener.
 */
internal class EcoAdLoadListener(private val manager: FullScreenAdManager) : AdDataHolder.LoadListener {
  override fun onAdLoaded() {
    manager.listener?.onAdLoaded()
  }

  override fun onAdFailedToLoad(error: String) {
    manager.listener?.onAdFailed()
  }
}
