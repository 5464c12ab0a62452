/*
 * Writes the price line of PaywallOfferActivity into binding.txtContent. invoke maps the product
 * duration to a year, month or week label. If both offer strings are present, it parses timeOffer
 * as an ISO-8601 period to choose the offer's unit and formats the offer and regular prices
 * together; otherwise it shows the regular price per period.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import java.time.Period
import java.util.Locale

/**
 * Particular implementation of [Function8] for [PaywallOfferActivity]
 * Function is used as side-effect
 */
class PaywallOfferTextSetter(val activity: PaywallOfferActivity) :
    Function8<String, String, String, String, Int, Long, String, String, Unit> {
    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        count: Int,
        priceAmount: Long,
        symbols: String,
        duration: String
    ) {

        // define which period of original product - year, month or week
        val period = when {
            // The checks run in order, so "P1Y" gives year and "P1M" gives month. Anything without
            // Y or M, such as "P1W" or "P7D", falls to week.
            duration.contains("Y") -> activity.getString(R.string.year)
            duration.contains("M") -> activity.getString(R.string.month)
            else -> activity.getString(R.string.week)
        }

        if (priceOffer.isNotEmpty() && timeOffer.isNotEmpty()) { // Offer is available
            val timeOfferCount: Int
            var timeUnitOffer = period

            // Period.parse throws DateTimeParseException on text that is not an ISO-8601 period,
            // and "P1W" parses as 7 days.
            val offer = Period.parse(timeOffer)
            val months = offer.toTotalMonths().toInt()
            val day = offer.days

            // Zero total months means days or weeks. "P2W" is 14 days, and 14 % 7 == 0, so the
            // weeks label is chosen.
            if (months == 0) { // Weeks or days
                timeOfferCount = count
                if (count > 1) {
                    val timeUnitOffer2 =
                        if (day % 7 == 0) activity.getString(R.string.weeks) else activity.getString(
                            R.string.days_up
                        )
                    timeUnitOffer = "$timeOfferCount ${timeUnitOffer2.lowercase(Locale.ROOT)}"
                }
            } else if (months / 12 >= 1) { // Year
                timeOfferCount = count
                if (count > 1) {
                    val timeUnitOffer2 = activity.getString(R.string.years_up)
                    timeUnitOffer = "$timeOfferCount ${timeUnitOffer2.lowercase(Locale.ROOT)}"
                }
            } else { // Month
                timeOfferCount = count
                // Every branch uses count as the number, not the length of timeOffer. With count 3
                // the unit becomes "3 " plus the lowercased months text, while a count of 0 or 1
                // keeps the product period label.
                if (count > 1) {
                    val timeUnitOffer2 = activity.getString(R.string.months_up)
                    timeUnitOffer = "$timeOfferCount ${timeUnitOffer2.lowercase(Locale.ROOT)}"
                }
            }
            activity.binding.txtContent.text =
                activity.getString(
                    R.string.text_content_price_paywall_success_offer,
                    priceOffer,
                    timeUnitOffer,
                    price,
                    timeUnitOffer
                )
        } else {
            val content = activity.getString(
                R.string.content_bottom_7,
                price,
                period
            )
            activity.binding.txtContent.text = content
        }
    }
}
