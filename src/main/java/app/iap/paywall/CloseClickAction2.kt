/*
 * Handles the close tap on a PaywallLimitDialog: it logs the click, runs the dialog's optional
 * onRetry callback, then dismisses the dialog.
 */
package app.iap.paywall

import analytics.Analytics
import android.view.View

class CloseClickAction2(private val paywall: PaywallLimitDialog) : (View) -> Unit {
        override fun invoke(it: View) {
            Analytics.instance!!.logEvent("PaywallLimitDialog_Close_Clicked")
            paywall.onRetry?.invoke()
            paywall.dismiss()
        }
    }
