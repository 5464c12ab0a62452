/*
 * Switches a PaywallLimitDialog from its load-failure layout to its content: it hides the failure
 * layout, makes it transparent and disabled, shows the content group, then runs the dialog's
 * paywall-limit check.
 */
package app.iap.paywall

import app.remote.view.hideView
import app.remote.view.showView

class ShowContentAction(private val paywall: PaywallLimitDialog) : () -> Unit {
        override fun invoke() {
            paywall.binding.layoutLoadFailIap.hideView()
            paywall.binding.layoutLoadFailIap.alpha = 0f
            paywall.binding.layoutLoadFailIap.setEnabled(false)
            paywall.binding.groupContent.showView()
            paywall.checkPaywallLimit()
        }
    }
