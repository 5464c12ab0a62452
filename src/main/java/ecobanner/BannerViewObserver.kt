package ecobanner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.obrinex.ads.banner.EcoBannerAdView

/**
 * Ties an in-house banner to its activity: when the activity is destroyed, the banner's request
 * and refresh countdown are cancelled, its WebView is destroyed and this observer is removed.
 */
class BannerViewObserver(private val banner: EcoBannerAdView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            banner.loadJob?.cancel()
            banner.plusCountJob?.cancel()
            banner.webView.destroy()
            source.lifecycle.removeObserver(this)
        }
    }
}
