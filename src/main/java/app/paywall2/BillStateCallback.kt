/*
 * Billing-connection callback for BillActivity that posts a PaywallCallbackRunnable carrying the
 * success flag through runOnUiThread, so the follow-up runs on the main thread.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class BillStateCallback(
    private val activity: BillActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        val billActivity = activity
        billActivity.runOnUiThread(
            PaywallCallbackRunnable(
                billActivity,
                success,
                0,
            ),
        )
    }
}
