/*
 * Continue handler that asks the shared BillingManager whether the dialog's product is purchased
 * and hands the answer to ContinuePurchaseCallback3; an empty product id ends it after logging.
 */
package app.iap.paywall

import analytics.Analytics
import app.remoteconfig.BillingManager

/**
 * Continue handler for PaywallBlockDialog. The click is logged even when no product is
 * selected.
 */
class ContinueClickAction3(private val dialog: PaywallBlockDialog) : () -> Unit {
    override fun invoke() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance?.logEvent("PaywallLimitDialog_Continue_Clicked")

        val productId = dialog.productId
        if (productId.length == 0) {
            return
        } else {
            // Creates the shared BillingManager on first use and stores it back, so later callers
            // reuse the same instance.
            val billingManager: BillingManager = BillingManager.instance ?: BillingManager()
            BillingManager.instance = billingManager

            billingManager.checkSubscriptionPurchase(productId, false, ContinuePurchaseCallback3(dialog, productId))
        }
    }
}
