/*
 * Click handler that creates the shared Analytics instance if it is absent, logs the close event
 * for the limit dialog, then dismisses the dialog.
 */
package app.iap.paywall

import analytics.Analytics
import android.view.View

class CloseClickAction(
    private val dialog: PaywallBlockChannelDialog
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("PaywallLimitDialog_Close_Clicked")
        dialog.dismiss()
    }
}
