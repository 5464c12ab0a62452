/*
 * Retry action for a failed offer load. It hides the load-failure layout, shows the content group
 * and reconnects billing through PaywallOfferActivity.connectBilling.
 */
package app.paywall2

import databinding.DialogPaywallOfferBinding
import app.remote.view.makeInvisible
import app.remote.view.showView
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

internal class PaywallOfferLoadFailAction(
    private val activity: PaywallOfferActivity,
) : () -> Unit {
    override fun invoke() {
        val offerActivity = activity
        (offerActivity.binding as DialogPaywallOfferBinding).layoutLoadFailIap.makeInvisible()
        (offerActivity.binding as DialogPaywallOfferBinding).layoutLoadFailIap.alpha = 0f
        (offerActivity.binding as DialogPaywallOfferBinding).layoutLoadFailIap.isEnabled = false
        (offerActivity.binding as DialogPaywallOfferBinding).groupContent.showView()
        // Alpha 0 and isEnabled false are set along with makeInvisible, so the failure layout
        // neither shows nor takes clicks while billing reconnects.
        PaywallOfferActivity.connectBilling(offerActivity)
    }
}
