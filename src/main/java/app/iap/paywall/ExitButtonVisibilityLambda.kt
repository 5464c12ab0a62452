/*
 * Makes the dialog's exit image visible when invoked as a no-argument callback.
 */
package app.iap.paywall

import android.view.View

class ExitButtonVisibilityLambda(val paywall: PaywallBlockChannelDialog) : Function0<Unit> {
    override fun invoke() {
        paywall.apply {
            binding.imgExit.visibility = View.VISIBLE
        }
    }
}
