/*
 * Receives a billing result and moves the follow-up onto the UI thread by posting a
 * PurchaseCheckTask.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class PurchaseSuccessCallback(
    private val activity: BillActivity,
    private val showTrial: Boolean
) : (Boolean, String?, Purchase?) -> Unit {

    override fun invoke(
        success: Boolean,
        token: String?,
        purchase: Purchase?
    ) {
        // The Purchase object is not forwarded; only the success flag, token and showTrial reach
        // the task.
        activity.runOnUiThread(
            PurchaseCheckTask(
                success,
                activity,
                token,
                showTrial
            )
        )
    }
}
