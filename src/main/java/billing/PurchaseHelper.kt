package billing

import app.remoteconfig.BillingManager

/**
 * The purchase state the notification workers ask before they post an offer: the user is pro
 * when a purchase is saved (PREFS_PURCHASED, which only the store's purchase listener or a
 * screen's confirmed purchase sets). The workers create the shared instance first, as they do
 * with the other helpers.
 */
class PurchaseHelper {
    companion object {
        var instance: PurchaseHelper? = null

        fun isPro(): Boolean = BillingManager.isPurchased()
    }
}
