/*
 * Callback for loaded product details that updates a BillActivity for index 1, with renewal always
 * passed as true. The branches are checked in order. A non-empty trial marks the activity loaded
 * and records the trial and period label before updatePurchaseViews runs. Otherwise a complete
 * offer price and time go to bindPlanDetails, and anything else sends the plain price to
 * applyPlanDetails.
 */
package app.paywall2

import app.paywall.periodLabel
import app.paywall.periodText
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

class BillTrialCallback(
    private val activity: BillActivity,
    private val config: IapConfig,
) : (String, String, String, String, Int, Long, String) -> Unit {

    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        priceMicro: Int,
        originalPriceMicro: Long,
        currencySymbol: String,
    ) {
        val hasTrial = dayTrial.isNotEmpty()
        when {
            hasTrial -> {
                activity.isLoaded = true
                activity.planDuration = dayTrial
                activity.couponCode = periodLabel(activity, config.time, false)
                BillActivity.updatePurchaseViews(activity, price, config, true, 1, originalPriceMicro, currencySymbol)
            }
            // Both strings must be non-empty; a half-filled offer falls through to the regular
            // price.
            priceOffer.isNotEmpty() && timeOffer.isNotEmpty() -> {
                BillActivity.bindPlanDetails(activity, periodText(activity, config.time), priceOffer, timeOffer, priceMicro, true, 1)
            }
            else -> {
                BillActivity.applyPlanDetails(activity, price, config, true, 1, originalPriceMicro, currencySymbol)
            }
        }
    }
}
