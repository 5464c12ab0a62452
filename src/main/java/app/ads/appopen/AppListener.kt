package app.ads.appopen

/**
 * Hears what an in-house ad does: a banner or list loading or failing, an app-open ad loading or
 * failing, and a shown ad being shown, resumed or closed. Every method does nothing unless
 * overridden.
 */
open class AppListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: String) {}

    open fun onAdClosed() {}

    open fun onAppOpenAdLoaded(ecoAppOpenAd: AdDataHolder) {}

    open fun onAppOpenAdFailedToLoad(error: String) {}

    open fun onAdShowed() {}

    open fun onAdResumed() {}
}
