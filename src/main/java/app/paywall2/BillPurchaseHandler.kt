/*
 * Receives a purchase check result as a two-argument callback and posts a BillPurchaseRunnable of
 * type 0 to the UI thread, with the Boolean as its outcome and productId as its tag.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillPurchaseHandler(private val activity: BillActivity, private val productId: String) : Function2<Boolean, Purchase?, Unit> {
    override fun invoke(p1: Boolean, p2: Purchase?) {
        activity.runOnUiThread(
            BillPurchaseRunnable(
                p1, activity, productId, 0
            )
        )
        }
}
