package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

/**
 * Purchase callback for handling purchase result
 */
class HowTrialPurchaseCallback2(
    val activity: HowTrialPaywallActivity,
    val text: String,
) : Function3<Boolean, String?, Purchase?, Unit> {
    /**
     * message and purchase are ignored. Only status and text reach the runnable, and it updates
     * views on the UI thread.
     */
    override fun invoke(status: Boolean, message: String?, purchase: Purchase?) {
        // Run on UI thread
        activity.runOnUiThread(BillPurchaseRunnable(status, activity, text, 2))
    }
}
