/*
 * Pairs a piece of ad content with an optional ad listener in one value.
 */
package ads.offline

import ads.listener.AdListener
import ads.model.AdContent

data class OfflineAd(
    val app: AdContent,
    val listenerOffline: AdListener?,
)
