package app.iap.paywall

import tasks.BooleanActivityTask

/**
 * Result callback for checkPaywallLimit. It forwards the flag to the UI thread.
 */
class ShowResultAction(private val dialog: PaywallLimitDialog) : (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        dialog.activity.runOnUiThread(BooleanActivityTask(isOpen, dialog, 5))
    }
}
