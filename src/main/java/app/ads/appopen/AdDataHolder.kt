package app.ads.appopen

/**
 * An in-house app-open ad on its way to EcoAppOpenAdActivity (handed over as a sticky EventBus
 * event). The listener hears it shown, resumed and closed; the callback ties it to the activity
 * that shows it.
 */
class AdDataHolder {
    var listener: AppListener? = null
    var callback: AppOpenAdCallback? = null
}
