/*
 * Billing callback that reports success to PaywallBlockDialog as "None"/"Lifetime" only when
 * purchased; false does nothing.
 */
package app.iap.paywall

import com.android.billingclient.api.Purchase

class LifetimePurchaseCallback3(private val dialog: PaywallBlockDialog) : (Boolean, Purchase?) -> Unit {
    override fun invoke(isPurchased: Boolean, purchase: Purchase?) {
        if (isPurchased) {
            dialog.onPurchaseSuccess("None", "Lifetime")
        }
    }
}
