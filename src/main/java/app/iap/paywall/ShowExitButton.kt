/*
 * Makes the limit dialog's exit image visible when invoked.
 */
package app.iap.paywall

import android.view.View

class ShowExitButton(private val presenter: PaywallLimitDialog) : () -> Unit {

    override fun invoke() {
        presenter.binding.imgExit.visibility = View.VISIBLE
    }
}
