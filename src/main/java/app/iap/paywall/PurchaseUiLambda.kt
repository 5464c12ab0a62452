/*
 * Purchase callback that passes the success flag, its source label and the constant 1 to a
 * PaywallOfferPurchaseRunnable run through runOnUiThread on the dialog's activity; the Purchase is
 * not used.
 */
package app.iap.paywall

import com.android.billingclient.api.Purchase
import app.paywall2.PaywallOfferPurchaseRunnable

class PurchaseUiLambda(val activity: PaywallLimitDialog, val source: String) :
    Function2<Boolean, Purchase?, Unit> {
    override fun invoke(isSuccess: Boolean, @Suppress("UNUSED_PARAMETER") purchase: Purchase?) {
        activity.activity.runOnUiThread(
            PaywallOfferPurchaseRunnable(
                isSuccess,
                source,
                1,
                activity
            )
        )
    }
}
