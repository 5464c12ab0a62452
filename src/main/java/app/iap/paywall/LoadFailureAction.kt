package app.iap.paywall

import app.remote.view.hideView
import app.remote.view.showView

/**
 * Hides the load-failure layout, shows the content group and continues with
 * [PaywallBlockChannelDialog.showPaywallIfAllowed].
 */
internal class LoadFailureAction(private val paywall: PaywallBlockChannelDialog) : () -> Unit {
    override fun invoke() {
        paywall.apply {
            binding.layoutLoadFailIap.hideView()
            // The layout is also made transparent and disabled so it stays invisible and inactive.
            binding.layoutLoadFailIap.alpha = 0F
            binding.layoutLoadFailIap.isEnabled = false
            binding.groupContent.showView()
            // The content group is made visible before the paywall check runs.
            PaywallBlockChannelDialog.showPaywallIfAllowed(paywall)
        }
    }
}
