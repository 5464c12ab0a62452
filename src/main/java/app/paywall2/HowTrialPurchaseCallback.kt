/*
 * Purchase callback that ignores the Purchase object and productId and passes only the success
 * flag to handlePurchaseResult on the UI thread, whichever thread invokes it.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

class HowTrialPurchaseCallback(
    private val activity: HowTrialPaywallActivity,
    private val productId: String,
) : (Boolean, Purchase?) -> Unit {

    override fun invoke(success: Boolean, purchase: Purchase?) {
        activity.runOnUiThread { activity.handlePurchaseResult(success) }
    }
}
