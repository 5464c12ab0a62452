/*
 * Posts the boolean result to the dialog activity's UI thread as a PaywallCallbackRunnable.
 */
package app.iap.paywall

import app.paywall2.PaywallCallbackRunnable

class ShowResultCallback(
    private val dialog: PaywallBlockChannelDialog
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        dialog.activity.runOnUiThread(PaywallCallbackRunnable(success, dialog, 4))
    }
}
