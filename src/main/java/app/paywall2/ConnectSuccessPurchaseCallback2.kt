/*
 * Subscription-check callback for ConnectSuccessPaywallActivity that IapUiRunnable registers after
 * a successful connection. A purchased result calls handlePurchaseResult(false), and a
 * not-purchased result changes nothing.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

internal class ConnectSuccessPurchaseCallback2(
    private val activity: ConnectSuccessPaywallActivity,
) : (Boolean, Purchase?) -> Unit {
    override fun invoke(purchased: Boolean, purchase: Purchase?) {
        if (purchased) {
            val noResult = ConnectSuccessPaywallActivity.NO_RESULT
            activity.handlePurchaseResult(false)
        }
    }
}
