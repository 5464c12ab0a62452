/*
 * Continue handler for PaywallOfferActivity. It logs PaywallOfferDialog_Continue_Clicked, reads
 * the current offer id and starts checkSubscriptionPurchase with a PaywallOfferPurchaseHandler
 * bound to that id.
 */
package app.paywall2

import analytics.Analytics
import app.remoteconfig.BillingManager
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

internal class PaywallOfferContinueAction(
    private val activity: PaywallOfferActivity,
) : () -> Unit {
    override fun invoke() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("PaywallOfferDialog_Continue_Clicked")
        val defaultValue = PaywallOfferActivity.DEFAULT_VALUE
        val offerActivity = activity
        val offerId = PaywallOfferActivity.currentOfferId()
        // An empty offer id skips billing, so the click then only logs the event.
        if (offerId.isNotEmpty()) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            // The second argument is false here, while the load-failure path in IapUiRunnable
            // passes true.
            BillingManager.instance!!.checkSubscriptionPurchase(
                offerId,
                false,
                PaywallOfferPurchaseHandler(offerActivity, offerId),
            )
        }
    }
}
