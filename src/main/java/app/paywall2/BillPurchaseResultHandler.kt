/*
 * Receives a three-argument purchase result and posts a PurchaseRunnable, built from the Boolean
 * and the activity, to run on the UI thread.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillPurchaseResultHandler(private val activity: BillActivity) : Function3<Boolean, String?, Purchase?, Unit> {
    override fun invoke(
        p1: Boolean,
        p2: String?,
        p3: Purchase?
    ) {
        activity.runOnUiThread(
            PurchaseRunnable(
                p1, activity
            )
        )
    }

}
