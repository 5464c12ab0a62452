/*
 * Mirrors the activity lifecycle onto the banner views held by BannerAdManager.
 */
package app.ads2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class BannerLifecycleObserver(private val banner: BannerAdManager) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_RESUME -> banner.adView?.resume()
      Lifecycle.Event.ON_PAUSE -> banner.adView?.pause()
      // On destroy both views are released and set to null: the fallback's WebView is destroyed
      // and its jobs cancelled. The observer then removes itself so no further events reach it.
      Lifecycle.Event.ON_DESTROY -> {
        banner.adView?.destroy()
        banner.adView = null

        val ecoBannerView = banner.ecoBannerView
        if (ecoBannerView != null) {
          ecoBannerView.webView.destroy()
          ecoBannerView.loadJob?.cancel(null)
          ecoBannerView.plusCountJob?.cancel(null)
        }
        banner.ecoBannerView = null

        banner.activity.lifecycle.removeObserver(banner.lifecycleObserver)
      }
      else -> {}
    }
  }
}
