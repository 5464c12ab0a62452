/*
 * Handles the continue action on a PaywallLimitDialog: it logs the click, stops when the selected
 * product id is empty, and otherwise asks BillingManager to check that product, with the result
 * going to PurchaseUiLambda.
 */
package app.iap.paywall

import analytics.Analytics
import app.remoteconfig.BillingManager

class ContinueClickAction2(private val paywall: PaywallLimitDialog) : () -> Unit {
        override fun invoke() {
            Analytics.instance!!.logEvent("PaywallLimitDialog_Continue_Clicked")
            val pid = paywall.selectedProductId
            if (pid.isEmpty()) return
            BillingManager.instance!!.checkSubscriptionPurchase(pid, false, PurchaseUiLambda(paywall, pid))
        }
    }
