package adscallback

import ads.offline.OfflineAd

/**
 * Hears what became of a cached (offline) in-house ad that AdsCache was asked to show: the ad to
 * draw, or why there is none. Both do nothing unless overridden.
 */
abstract class AdsCallback {
    open fun onError(error: String) {}

    open fun onSuccess(ad: OfflineAd) {}
}
