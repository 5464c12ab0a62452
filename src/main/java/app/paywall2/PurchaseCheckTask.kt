/*
 * Runnable that handles a purchase check. When the purchase is already known, it toasts and logs
 * success under the "Lifetime" label, using "None" if productId is null. Otherwise, if priceText
 * is non-empty, it asks the shared BillingManager to check the subscription with that ID and
 * routes the result to a PurchaseUiCallback. With an empty priceText it does nothing.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import app.remoteconfig.BillingManager

class PurchaseCheckTask(
    private val isPurchased: Boolean,
    private val activity: BillActivity,
    private val productId: String?,
    private val fromPaywall: Boolean,
) : Runnable {

    override fun run() {
        if (isPurchased) {
            activity.toast(activity.getString(R.string.item_purchased))
            BillActivity.logPurchaseSuccess(activity, productId ?: "None", "Lifetime")
        } else if (activity.priceText.isNotEmpty()) {
            // Lazily create the shared billing manager
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val billingManager = BillingManager.instance!!
            billingManager.checkSubscriptionPurchase(
                activity.priceText,
                true,
                PurchaseUiCallback(activity, fromPaywall),
            )
        }
    }
}
