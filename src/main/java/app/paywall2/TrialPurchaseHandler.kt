/*
 * Reacts to a trial purchase result by calling handlePurchaseResult(false) only when purchased is
 * true; a false result and the Purchase object are ignored.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

internal class TrialPurchaseHandler(
    private val activity: HowTrialPaywallActivity,
) : (Boolean, Purchase?) -> Unit {
    override fun invoke(purchased: Boolean, purchase: Purchase?) {
        if (purchased) {
            activity.handlePurchaseResult(false)
        }
    }
}
