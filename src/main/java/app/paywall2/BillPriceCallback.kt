/*
 * Price callback that sets hiddenSubtitlePlan to 3 before passing the price to applyPlanPrice with
 * the stored renewal flag and index 3.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillPriceCallback(
    private val activity: BillActivity,
    private val renewal: Boolean,
) : (String) -> Unit {

    override fun invoke(price: String) {
        activity.hiddenSubtitlePlan = 3
        BillActivity.applyPlanPrice(activity, price, renewal, 3)
    }
}
