/*
 * Close handler for PaywallOfferActivity. It logs PaywallOfferDialog_Close_Clicked, then calls
 * closeOffer when isIapPlanEnabled is true; otherwise it runs DialogDismissAction through
 * ViewFinder.runAction.
 */
package app.paywall2

import android.view.View
import analytics.Analytics
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import text.ViewFinder

internal class PaywallOfferCloseAction(
    private val activity: PaywallOfferActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Analytics.instance is created on first use and shared, so all these handlers log through
        // the same object.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("PaywallOfferDialog_Close_Clicked")
        val defaultValue = PaywallOfferActivity.DEFAULT_VALUE
        val offerActivity = activity
        if (offerActivity.isIapPlanEnabled()) {
            offerActivity.closeOffer()
        } else {
            ViewFinder.runAction(offerActivity, DialogDismissAction(offerActivity))
        }
    }
}
