package app.paywall2

import app.binding.OfferPaywallBinding
import app.remote.view.makeInvisible
import app.remote.view.showView
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

internal class PaywallOfferLoadFailAction(
    private val activity: PaywallOfferActivity,
) : () -> Unit {
    override fun invoke() {
        // The failure layout is made invisible, fully transparent and disabled, so it neither
        // shows nor takes touches. The content group is shown again.
        val offerActivity = activity
        (offerActivity.binding as OfferPaywallBinding).layoutLoadFailIap.makeInvisible()
        (offerActivity.binding as OfferPaywallBinding).layoutLoadFailIap.alpha = 0f
        (offerActivity.binding as OfferPaywallBinding).layoutLoadFailIap.isEnabled = false
        (offerActivity.binding as OfferPaywallBinding).groupContent.showView()
        // The billing connection is retried only after the views are reset.
        PaywallOfferActivity.connectBilling(offerActivity)
    }
}
