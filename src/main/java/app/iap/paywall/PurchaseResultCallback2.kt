/*
 * Billing-setup callback for the block-channel dialog that passes the result to
 * PaywallCallbackRunnable on the activity's UI thread.
 */
package app.iap.paywall

import app.paywall2.PaywallCallbackRunnable

class PurchaseResultCallback2(private val dialog: PaywallBlockChannelDialog) : (Boolean) -> Unit {
        override fun invoke(sub: Boolean) {
            dialog.activity.runOnUiThread(PaywallCallbackRunnable(sub, dialog, 4))
        }
    }
