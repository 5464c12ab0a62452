/*
 * Moves a purchase-check result to the UI thread together with the checked product id, while the
 * Purchase object itself is dropped.
 */
package app.iap.paywall

import com.android.billingclient.api.Purchase
import purchase.PurchaseResultRunnable

class PurchaseUiCallback(
    private val dialog: PaywallBlockChannelDialog,
    private val productId: String
) : Function2<Boolean, Purchase?, Unit> {
    override fun invoke(success: Boolean, purchase: Purchase?) {
        dialog.activity.runOnUiThread(PurchaseResultRunnable(success, dialog, productId))
    }
}
