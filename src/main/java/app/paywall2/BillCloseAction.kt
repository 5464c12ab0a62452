/*
 * Handles a close click on the BillActivity paywall: it logs IAP_X_Clicked through the shared
 * Analytics instance, creating it if absent, then calls handlePaywallClose(true).
 */
package app.paywall2

import analytics.Analytics
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class BillCloseAction(
    private val activity: BillActivity,
) : () -> Unit {
    override fun invoke() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("IAP_X_Clicked")
        activity.handlePaywallClose(true)
    }
}
