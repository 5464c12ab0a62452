/*
 * Moves a billing setup result onto the UI thread as a PaywallCallbackRunnable for
 * PaywallLimitDialog.
 */
package app.iap.paywall

import app.paywall2.PaywallCallbackRunnable

class ShowResultAction(private val dialog: PaywallLimitDialog) : (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        dialog.activity.runOnUiThread(PaywallCallbackRunnable(isOpen, dialog, 6))
    }
}
