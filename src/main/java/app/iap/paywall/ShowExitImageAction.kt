/*
 * Makes the paywall dialog's exit image visible when invoked.
 */
package app.iap.paywall

import android.view.View

class ShowExitImageAction(private val dialog: PaywallBlockDialog) : () -> Unit {
    override fun invoke() {
        dialog.binding.imgExit.visibility = View.VISIBLE
    }
}
