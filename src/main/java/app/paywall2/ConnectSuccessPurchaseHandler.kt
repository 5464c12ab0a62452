/*
 * Receives a purchase check result as a callback and posts a PaywallPurchaseRunnable of type 0 to
 * the UI thread, with productId as its tag and the connect-success activity as its target.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

class ConnectSuccessPurchaseHandler(
    private val activity: ConnectSuccessPaywallActivity,
    private val productId: String
) : Function2<Boolean, Purchase?, Unit> {
    override fun invoke(p1: Boolean, p2: Purchase?) {
        activity.runOnUiThread(PaywallPurchaseRunnable(p1, productId, 0, activity))
    }
}
