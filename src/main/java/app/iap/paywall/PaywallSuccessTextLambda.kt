/*
 * Fills the block-channel paywall's price text from eight pricing values. An introductory offer (a
 * price plus an ISO-8601 period) wins, then a free trial, then the plain price. The currency
 * symbol is stored on the dialog first, whichever branch runs.
 */
package app.iap.paywall

import com.obrinex.tvremotecontrol.R
import java.time.Period
import java.util.Locale

class PaywallSuccessTextLambda(val paywall: PaywallBlockChannelDialog) :
    Function8<String, String, String, String, Int, Long, String, String, Unit> {
    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        periodCount: Int,
        priceAmount: Long,
        symbol: String,
        duration: String
    ) {
        paywall.apply {
            currency = symbol
            if (priceOffer.isNotEmpty() && timeOffer.isNotEmpty()) {
                var periodLabel = formatPeriodUnit(selectedIap?.time)
                // Period.parse throws DateTimeParseException if timeOffer is not ISO-8601 text
                // such as "P1M"; "P2W" parses as 14 days.
                val period = Period.parse(timeOffer)
                // Years fold into months, so "P1Y" gives 12 and takes the years branch below.
                val months = period.toTotalMonths().toInt()
                val days = period.days
                // More than one unit: the label becomes "<count> <unit>" with the unit in lower case
                if (months != 0) {
                    // With periodCount 1 the label keeps the formatPeriodUnit unit; "P1Y" with
                    // count 2 gives "2 years", "P3M" with count 3 gives "3 months".
                    if (months / 12 >= 1) {
                        if (periodCount > 1) {
                            periodLabel =
                                "$periodCount ${context.getString(R.string.years_up).lowercase(Locale.ROOT)}"
                        }
                    } else if (periodCount > 1) {
                        periodLabel =
                            "$periodCount ${context.getString(R.string.months_up).lowercase(Locale.ROOT)}"
                    }
                } else if (periodCount > 1) {
                    // A zero-month offer counts in weeks when days divide by 7 ("P1W", count 4
                    // gives "4 weeks"), otherwise in days.
                    periodLabel = if (days % 7 == 0) {
                        "$periodCount ${context.getString(R.string.weeks).lowercase(Locale.ROOT)}"
                    } else {
                        "$periodCount ${context.getString(R.string.days_up).lowercase(Locale.ROOT)}"
                    }
                }
                // The same label fills both period slots, after the offer price and after the
                // regular price.
                binding.tvContentPrice.text = context.getString(
                    R.string.text_content_price_paywall_success_offer,
                    priceOffer,
                    periodLabel,
                    price,
                    periodLabel
                )
            } else {
                // A trial also relabels the continue button; with neither an offer nor a trial
                // only the price and unit show.
                val content = if (dayTrial.isNotEmpty()) {
                    context.getString(
                        R.string.text_content_price_paywall_success_trial,
                        dayTrial,
                        price,
                        formatPeriodUnit(selectedIap?.time)
                    ).also { binding.txtContinue.text = context.getString(R.string.start_free_trial) }
                } else {
                    context.getString(
                        R.string.text_content_price_paywall_success,
                        price,
                        formatPeriodUnit(selectedIap?.time)
                    )
                }
                binding.tvContentPrice.text = content
            }
        }
    }
}
