/*
 * Builds the price description for the trial paywall from the store's plan details. When an
 * introductory offer is present (both priceOffer and timeOffer are non-empty), it turns the
 * ISO-8601 offer period into a count label, formats the offer sentence and returns. Otherwise it
 * picks the free-trial or plain price sentence, and for a trial it also relabels the continue
 * button. Each write checks the type of activity.paywallBinding, so whichever of three layouts is
 * held receives the text.
 */
package app.paywall2

import app.binding.HowTrialBinding
import app.binding.HowTrialBindingA
import app.binding.ConnectSuccessPaywall2Binding
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import java.time.Period
import java.util.Locale

internal class TrialOfferTextUpdate(
    private val activity: HowTrialPaywallActivity,
) : (String, String, String, String, Int, Long, String) -> Unit {

    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        countOffer: Int,
        microsOffer: Long,
        currencyOffer: String,
    ) {
        // The currency is stored before any branching, so it is set even when there is no offer or
        // the binding is null.
        activity.currency = currencyOffer
        if (priceOffer.isNotEmpty() && timeOffer.isNotEmpty()) {
            // This starts as the plain period name and is replaced below only when countOffer is
            // above 1.
            var planTime = activity.getPeriodName(activity.planTime)
            // Period.parse expects ISO-8601 text such as P1W or P3M and throws
            // DateTimeParseException otherwise; P1W parses to 7 days.
            val period = Period.parse(timeOffer)
            val month = period.toTotalMonths().toInt()
            // Example: P2W gives month 0 and week 2, while P10D gives week 1.
            val week = period.days / 7
            when {
                // With month 0 and a countOffer of 1, the default period name stays.
                month == 0 -> if (countOffer > 1) {
                    // This checks for whole weeks: 14 days gives 2*7 == 14, so the weeks label is
                    // used; 10 days gives 1*7 != 10, so it falls back to days.
                    planTime = if (week * 7 == period.days) {
                        "$countOffer " + activity.getString(R.string.weeks).lowercase(Locale.ROOT)
                    } else {
                        "$countOffer " + activity.getString(R.string.days_up).lowercase(Locale.ROOT)
                    }
                }
                // P1Y gives 12 total months, and 12/12 = 1 takes the years branch; P6M gives 0 and
                // falls through to months.
                month / 12 >= 1 -> {
                    if (countOffer > 1) {
                        planTime = "$countOffer ${activity.getString(R.string.years_up).lowercase(Locale.ROOT)}"
                    }
                }
                else -> {
                    if (countOffer > 1) {
                        planTime = "$countOffer ${activity.getString(R.string.months_up).lowercase(Locale.ROOT)}"
                    }
                }
            }
            // planTime is passed twice, once after priceOffer and once after the regular price.
            val message = activity.getString(
                R.string.text_content_price_paywall_success_offer,
                priceOffer,
                planTime,
                price,
                planTime
            )
            if (activity.paywallBinding != null) {
                when (activity.paywallBinding) {
                    is HowTrialBindingA -> (activity.paywallBinding as HowTrialBindingA).tvContentPrice.text =
                        activity.makeBoldText(message, priceOffer)
                    is ConnectSuccessPaywall2Binding -> (activity.paywallBinding as ConnectSuccessPaywall2Binding).tvContentPrice.text =
                        activity.makeBoldText(message, priceOffer)
                    is HowTrialBinding -> (activity.paywallBinding as HowTrialBinding).tvContentPrice.text =
                        activity.makeBoldText(message, priceOffer)
                }
            }
            // Returning here keeps the trial and plain-price texts below from overwriting the
            // offer text.
            return
        }
        val planPrice = activity.getPeriodName(activity.planTime)
        if (activity.paywallBinding != null) {
            // A non-empty dayTrial selects the trial sentence and also switches the continue
            // button to the start-free-trial label; otherwise the button text is left as it was.
            val des3 = if (dayTrial.isNotEmpty()) {
                val startText = activity.getString(R.string.start_free_trial)
                when (activity.paywallBinding) {
                    is HowTrialBindingA -> (activity.paywallBinding as HowTrialBindingA).txtContinue.text = startText
                    is ConnectSuccessPaywall2Binding -> (activity.paywallBinding as ConnectSuccessPaywall2Binding).txtContinue.text =
                        startText
                    is HowTrialBinding -> (activity.paywallBinding as HowTrialBinding).txtContinue.text = startText
                }
                activity.getString(R.string.txt_des_price_how_trial, dayTrial, price, planPrice)
            } else {
                activity.getString(R.string.text_content_price_paywall_success, price, planPrice)
            }
            // Kotlin smart casts work on this local copy, so no explicit casts are needed in the
            // when below.
            val binding = activity.paywallBinding
            when (binding) {
                is HowTrialBindingA -> binding.tvContentPrice.text = des3
                is ConnectSuccessPaywall2Binding -> binding.tvContentPrice.text = des3
                is HowTrialBinding -> binding.tvContentPrice.text = des3
            }
        }
    }
}
