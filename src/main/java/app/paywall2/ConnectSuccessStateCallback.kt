/*
 * Billing-connection callback for ConnectSuccessPaywallActivity that posts an IapUiRunnable of
 * type 0 through runOnUiThread, so the connect-success screen updates on the main thread.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

internal class ConnectSuccessStateCallback(
    private val activity: ConnectSuccessPaywallActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        val connectActivity = activity
        connectActivity.runOnUiThread(
            IapUiRunnable(
                success,
                connectActivity,
                0,
            ),
        )
    }
}
