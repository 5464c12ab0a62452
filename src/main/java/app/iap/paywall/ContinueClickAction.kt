/*
 * Continue button handler that logs the click and then checks a subscription purchase for the
 * dialog's productId through the shared BillingManager, with PurchaseUiCallback carrying the
 * result.
 */
package app.iap.paywall

import analytics.Analytics
import app.remoteconfig.BillingManager

class ContinueClickAction(
    private val dialog: PaywallBlockChannelDialog
) : Function0<Unit> {
    override fun invoke() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("PaywallLimitDialog_Continue_Clicked")
        val id = dialog.productId
        // With an empty productId, only the click is logged and no billing call is made.
        if (id.isNotEmpty()) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val billingManager = BillingManager.instance!!
            billingManager.checkSubscriptionPurchase(id, false, PurchaseUiCallback(dialog, id))
        }
    }
}
