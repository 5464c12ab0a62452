/*
 * Billing callback that tracks a PaywallLimitDialog purchase as "None"/"Lifetime" when bought, on
 * the calling thread.
 */
package app.iap.paywall

import com.android.billingclient.api.Purchase

class PaywallPurchaseCallback2(
    private val dialog: PaywallLimitDialog
) : (Boolean, Purchase?) -> Unit {

    override fun invoke(isPurchased: Boolean, purchase: Purchase?) {
        if (isPurchased) { dialog.trackPurchase("None", "Lifetime") }
    }
}
