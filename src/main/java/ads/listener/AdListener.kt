package ads.listener

import ads.offline.OfflineAd

/**
 * Hears the result of an offline (cached) in-house ad load: the ad, or an error message. Both do
 * nothing unless overridden.
 */
open class AdListener {
    open fun onError(error: String) {}

    open fun onSuccess(ad: OfflineAd?) {}
}
