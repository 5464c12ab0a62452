/*
 * Click handler for PaywallBlockDialog's close control that logs a close event through the shared
 * Analytics instance, then dismisses the dialog.
 */
package app.iap.paywall

import analytics.Analytics
import android.view.View

class CloseClickAction3(private val dialog: PaywallBlockDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance?.logEvent("PaywallLimitDialog_Close_Clicked")
        dialog.dismiss()
    }
}
