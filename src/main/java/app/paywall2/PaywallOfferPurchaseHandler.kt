/*
 * Receives a purchase check result as a callback and posts a PaywallOfferPurchaseRunnable of type
 * 0 to the UI thread, for the offer activity and productId.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class PaywallOfferPurchaseHandler(
    private val activity: PaywallOfferActivity,
    private val productId: String
) : Function2<Boolean, Purchase?, Unit> {
    override fun invoke(p1: Boolean, p2: Purchase?) {
        activity.runOnUiThread(PaywallOfferPurchaseRunnable(p1, productId, 0, activity))
    }
}
