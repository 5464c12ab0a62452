/*
 * Purchase callback for ConnectSuccessPaywallActivity that ignores state and purchase and forwards
 * only the premium flag and product id to the UI thread.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

class ConnectSuccessPurchaseCallback(
    private val activity: ConnectSuccessPaywallActivity,
    private val productId: String
) : (Boolean, String?, Purchase?) -> Unit {

    override fun invoke(isPremium: Boolean,  state: String?, purchase: Purchase?) {
        activity.runOnUiThread(BillPurchaseRunnable(isPremium, activity, productId, 1))
    }
}
