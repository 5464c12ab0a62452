/*
 * Price callback that sets the activity's hidden-subtitle plan to 1, then applies the received
 * price to plan 1.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillPriceCallback2(
    private val activity: BillActivity,
    private val isTrial: Boolean,
) : (String) -> Unit {

    override fun invoke(price: String) {
        activity.hiddenSubtitlePlan = 1
        BillActivity.applyPlanPrice(activity, price, isTrial,  1)
    }
}
