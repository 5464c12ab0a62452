package ads.offline

import adscallback.AdsCallback

/**
 * Holds the callback of one AdsCache.showAds request, which the load's listener reports to.
 */
class AdLoadHolder {
    var callback: AdsCallback? = null
}
