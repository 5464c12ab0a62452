/*
 * Takes the billing setup result and posts it, with this paywall, to the activity's UI thread as
 * an IapUiRunnable.
 */
package app.iap.paywall

import app.paywall2.IapUiRunnable

class DialogResultCallback(
    private val paywall: PaywallBlockDialog
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        paywall.activity.runOnUiThread(IapUiRunnable(success, paywall, 3))
    }
}
