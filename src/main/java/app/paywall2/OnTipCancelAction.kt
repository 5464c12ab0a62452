package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

/**
 * The how-trial screen's subscription check, as the connect-success screen's
 * ConnectSuccessPurchaseCallback2: a result that is not a purchase is ignored, and the Purchase
 * object is never read.
 */
class OnTipCancelAction(
    private val activity: HowTrialPaywallActivity,
) : (Boolean, Purchase?) -> Unit {
    override fun invoke(purchased: Boolean, purchase: Purchase?) {
        if (purchased) {
            activity.runOnUiThread { activity.handlePurchaseResult(false) }
        }
    }
}
