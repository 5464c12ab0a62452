package app.ads.appopen

import com.obrinex.ads.appopen.EcoAppOpenAdActivity

/**
 * Ties an in-house app-open ad to the EcoAppOpenAdActivity that shows it.
 */
class AppOpenAdCallback(
    val ecoAppOpenAd: AdDataHolder,
    val activity: EcoAppOpenAdActivity,
)
