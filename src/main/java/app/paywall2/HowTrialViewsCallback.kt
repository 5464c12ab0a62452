/*
 * Fills the text views of an IapSaleBinding from loaded product details. It chooses one of three
 * layouts in priority order: trial, then discounted offer, then plain price. Only the trial branch
 * marks the activity loaded and records planDuration and couponCode. Each branch sets its own
 * subset of views, so any view a branch does not touch keeps whatever text it already had.
 */
package app.paywall2

import app.binding.IapSaleBinding
import app.paywall.periodLabel
import app.paywall.periodText
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

class HowTrialViewsCallback(
    private val activity: BillActivity,
    private val config: IapConfig,
    private val binding: IapSaleBinding,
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
        when {
            // The trial branch wins even when offer fields are also set. dayTrial fills the
            // _3_day_free_trial format, and the button reads start_free_trial; tv2 is left
            // unchanged.
            dayTrial.isNotEmpty() -> {
                activity.isLoaded = true
                activity.planDuration = dayTrial
                activity.couponCode = periodLabel(activity, config.time, false)
                binding.tvTimePlan.setText(activity.getString(R.string._3_day_free_trial, dayTrial))
                binding.tvTimePrice.setText(activity.getString(R.string.per_s, periodText(activity, config.time)))
                binding.tvPrice.setText(price)
                binding.txtContinue.setText(activity.getString(R.string.start_free_trial))
            }
            // Both offer strings must be non-empty. The offer price replaces the regular price in
            // tvPrice, and txtContinue is left unchanged.
            priceOffer.isNotEmpty() && timeOffer.isNotEmpty() -> {
                binding.tv2.setText(activity.getString(R.string.get_the_most))
                binding.tvTimePrice.setText(activity.getString(R.string.per_s, periodText(activity, config.time)))
                binding.tvTimePlan.setText(activity.getString(R.string.s_plan, periodLabel(activity, config.time, true)))
                binding.tvPrice.setText(priceOffer)
            }
            else -> {
                binding.tv2.setText(activity.getString(R.string.get_the_most))
                binding.tvTimePlan.setText(activity.getString(R.string.s_plan, periodLabel(activity, config.time, true)))
                binding.tvTimePrice.setText(activity.getString(R.string.per_s, periodText(activity, config.time)))
                binding.tvPrice.setText(price)
                binding.txtContinue.setText(activity.getString(R.string.enjoy_full_access))
            }
        }
    }
}
