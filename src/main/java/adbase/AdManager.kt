package adbase

import ecoad.WebViewAdConfig

/**
 * Hears whether an in-house interstitial ad loaded. Both methods do nothing unless overridden.
 */
abstract class AdManager {
    open fun onAdLoaded(ecoInterstitialAd: WebViewAdConfig) {}

    open fun onAdFailedToLoad(error: String) {}
}
