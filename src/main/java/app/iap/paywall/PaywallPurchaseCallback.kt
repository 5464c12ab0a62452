/*
 * On success, reports the purchase to onPurchaseSuccess with product None and source Lifetime,
 * which gives the event name IAP_None and no period event.
 */
package app.iap.paywall

import com.android.billingclient.api.Purchase

class PaywallPurchaseCallback(
    private val paywall: PaywallBlockDialog
) : Function2<Boolean, Purchase?, Unit> {
    override fun invoke(success: Boolean, purchase: Purchase?) {
        if (success) {
            paywall.onPurchaseSuccess("None", "Lifetime")
        }
    }
}
