/*
 * Writes the paywall's price text from price, trial and offer strings, storing the currency symbol
 * on the dialog first. An offer needs both an offer price and an ISO-8601 offer period, and that
 * period picks year, month, week or day wording for the offer template. Otherwise a non-empty
 * trial selects the trial template and relabels the continue button. The plain template is the
 * fallback.
 */
package app.iap.paywall

import android.content.Context
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import java.time.Period
import java.util.Locale

class PriceTextFormatter(private val dialog: PaywallBlockDialog) :
    Function8<String, String, String, String, Int, Long, String, String, Unit> {
    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        mainTime: Int,
        mainTimeUnit: Long,
        symbol: String,
        duration: String
    ) {
        dialog.currencyCode = symbol
        val context: Context = dialog.activity
        if (priceOffer.isNotEmpty() && timeOffer.isNotEmpty()) {
            // have offer
            val iapConfig: IapConfig? = dialog.iapConfig
            var timeStr = dialog.getDisplayPeriod(iapConfig?.time)
            var totalTimeStr = ""
            // Text not in ISO-8601 period form makes Period.parse throw; a week form such as P1W
            // parses as 7 days, so weeks below holds days.
            val period = Period.parse(timeOffer)
            val to = period.toTotalMonths().toInt()
            val weeks = period.days
            if (to != 0) {
                // Example: P1Y gives 12 total months and 12 / 12 = 1, so year wording; P3M gives 3
                // and so month wording.
                if (to / 12 >= 1) {
                    ///have year
                    if (mainTime > 1) {
                        timeStr = "$mainTime " + context.getString(R.string.years_up)
                            .lowercase(Locale.ROOT)
                    }
                    totalTimeStr = timeStr
                } else {
                    //almost show by months
                    if (mainTime > 1) {
                        timeStr = "$mainTime " + context.getString(R.string.months_up)
                            .lowercase(Locale.ROOT)
                    }
                    totalTimeStr = timeStr
                }
            } else {
                // With no months, P2W gives 14 days and 14 % 7 == 0 picks weeks, while P3D picks
                // days. When mainTime is 1 or less, the dialog's display period stays unchanged.
                if (mainTime > 1) {
                    if (weeks % 7 == 0) {
                        timeStr =
                            "$mainTime " + context.getString(R.string.weeks).lowercase(Locale.ROOT)
                    } else {
                        timeStr =
                            "$mainTime " + context.getString(R.string.days_up).lowercase(Locale.ROOT)
                    }
                }
                totalTimeStr = timeStr
            }
            // The template takes offer price, total period, regular price and period in that
            // order; both periods carry the same text here.
            val text = context.getString(
                R.string.text_content_price_paywall_success_offer,
                priceOffer, totalTimeStr, price, timeStr
            )
            dialog.binding.tvContentPrice.text = text
        } else {
            val offerFreeTrial = dayTrial.isNotEmpty()
            if (offerFreeTrial) {
                val text = context.getString(
                    R.string.text_content_price_paywall_success_trial,
                    dayTrial, price, dialog.getDisplayPeriod(dialog.iapConfig?.time)
                )
                dialog.binding.tvContentPrice.text = text
                dialog.binding.txtContinue.text = context.getString(R.string.start_free_trial)
            } else {
                dialog.binding.tvContentPrice.text = context.getString(
                    R.string.text_content_price_paywall_success,
                    price, dialog.getDisplayPeriod(dialog.iapConfig?.time)
                )
            }
        }
    }
}
