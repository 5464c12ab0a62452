/*
 * Hides and disables the load-failure layout, shows the content group, then asks the dialog to
 * check and show its paywall again.
 */
package app.iap.paywall

import app.remote.view.makeInvisible
import app.remote.view.showView

class LoadFailViewsUpdater(private val dialog: PaywallBlockDialog) : () -> Unit {
    override fun invoke() {
        dialog.binding.layoutLoadFailIap.makeInvisible()
        dialog.binding.layoutLoadFailIap.alpha = 0f
        dialog.binding.layoutLoadFailIap.isEnabled = false
        dialog.binding.groupContent.showView()
        dialog.checkAndShowPaywall(dialog)
    }

}
