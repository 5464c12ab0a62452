/*
 * Billing callback that runs a PaywallPurchaseRunnable for the purchase flag and product id on the
 * activity's UI thread, ignoring the Purchase.
 */
package app.iap.paywall

import app.paywall2.PaywallPurchaseRunnable
import com.android.billingclient.api.Purchase

class ContinuePurchaseCallback3(
    private val dialog: PaywallBlockDialog,
    private val productId: String
) : (Boolean, Purchase?) -> Unit {

    override fun invoke(isPurchased: Boolean, purchase: Purchase?) {
        dialog.activity.runOnUiThread(PaywallPurchaseRunnable(isPurchased, productId, 2, dialog))
    }
}
