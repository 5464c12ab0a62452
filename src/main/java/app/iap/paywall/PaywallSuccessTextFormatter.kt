/*
 * Builds the paywall price line from plan, trial and offer inputs and writes it to the host
 * dialog's tvPrice. It first stores the currency symbol on the host. The template is chosen by
 * which inputs are present: an offer (price plus period) comes first, then a free trial, then the
 * plain price. Only the trial branch also changes the continue button text.
 */
package app.iap.paywall

import com.obrinex.tvremotecontrol.R
import java.time.Period
import java.util.Locale

/**
 * Builds the price text shown on the paywall from the plan's price, trial and
 * offer details, and stores the currency symbol on the [host] dialog.
 */
class PaywallSuccessTextFormatter(
    private val host: PaywallLimitDialog
) : Function8<String, String, String, String, Int, Long, String, String, Unit> {
    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        dayOffer: Int,
        dayOfferMonth: Long,
        symbol: String,
        duration: String
    ) {
        host.currencyCode = symbol
        var title = ""
        // The offer branch needs both values, so an offer price alone falls through to the trial
        // or plain text.
        if (priceOffer.isNotEmpty() && timeOffer.isNotEmpty()) {
            // The period label of the selected plan stays the default; it is replaced only when
            // dayOffer is above 1.
            var time: String = host.getPeriodLabel(host.selectedConfig?.time)
            // timeOffer must be an ISO-8601 period; Period.parse throws DateTimeParseException on
            // any other text.
            val period = Period.parse(timeOffer)
            // Whole years and months are folded into months, and days stay separate. For "P2W",
            // months is 0 and days is 14, so 14 % 7 == 0 gives "<dayOffer> weeks". For "P1Y",
            // months is 12 and year is 1, giving the years label. For "P3M", year is 0, giving the
            // months label.
            val months = period.toTotalMonths()
            val days = period.days
            val times = months.toInt()
            if (times == 0) {
                if (dayOffer > 1) {
                    time = if (days % 7 == 0) {
                        dayOffer.toString() + ' ' + host.activity.getString(R.string.weeks).lowercase(Locale.ROOT)
                    } else {
                        dayOffer.toString() + ' ' + host.activity.getString(R.string.days_up).lowercase(Locale.ROOT)
                    }
                }
            } else {
                val year = times / 12
                if (year >= 1) {
                    if (dayOffer > 1) {
                        time = dayOffer.toString() + ' ' + host.activity.getString(R.string.years_up).lowercase(Locale.ROOT)
                    }
                } else {
                    if (dayOffer > 1) {
                        time = dayOffer.toString() + ' ' + host.activity.getString(R.string.months_up).lowercase(Locale.ROOT)
                    }
                }
            }

            // The offer template receives the offer price and its label, then the regular price
            // and the same label again.
            title =
                host.activity.getString(R.string.text_content_price_paywall_success_offer, priceOffer, time, price, time)

        } else if (dayTrial.isNotEmpty()) {
            title =
                host.activity.getString(
                    R.string.text_content_price_paywall_success_trial,
                    dayTrial,
                    price,
                    host.getPeriodLabel(host.selectedConfig?.time)
                )
            // Only trials rename the continue button; the other branches leave its text as it was.
            host.binding.apply {
                txtContinue.setText(
                    host.activity.getString(
                        R.string.start_free_trial,
                    )
                )
            }
        } else {
            title = host.activity.getString(
                R.string.text_content_price_paywall_success,
                price,
                host.getPeriodLabel(host.selectedConfig?.time)
            )
        }

        host.binding.tvPrice.setText(title)
    }
}
