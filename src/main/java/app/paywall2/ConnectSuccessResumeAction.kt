/*
 * Resume action that reloads billing for ConnectSuccessPaywallActivity only when the activity is
 * alive and loaded. It clears loaded first, so repeated resumes start a single reload.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

internal class ConnectSuccessResumeAction(
    private val activity: ConnectSuccessPaywallActivity,
) : () -> Unit {
    override fun invoke() {
        val connectActivity = activity
        if (connectActivity.isAlive() && connectActivity.loaded) {
            connectActivity.loaded = false
            connectActivity.reloadBilling()
        }
    }
}
