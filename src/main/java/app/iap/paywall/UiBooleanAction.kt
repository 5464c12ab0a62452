/*
 * Same UI-thread hop as ShowResultAction, but for PaywallBlockDialog with a different number.
 */
package app.iap.paywall

import app.paywall2.PaywallCallbackRunnable

class UiBooleanAction(private val dialog: PaywallBlockDialog) : (Boolean) -> Unit {
    override fun invoke(isPurchase: Boolean) {
        dialog.activity.runOnUiThread(PaywallCallbackRunnable(isPurchase, dialog, 5))
    }
}
