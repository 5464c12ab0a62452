package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

/**
 * Particular implementation of [Function1] for [BillActivity]
 * Function is used as side-effect
 */
class BillPriceCallback3(val activity: BillActivity, val isOffer: Boolean) :
    Function1<String, Unit> {
    override fun invoke(price: String) {
        // Set before applyPlanPrice runs, so the flag is already 2 when the price is applied.
        activity.hiddenSubtitlePlan = 2
        BillActivity.applyPlanPrice(
            activity,
            price,
            isOffer,
            2
        )
    }

}
