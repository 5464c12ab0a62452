/*
 * Builds the paywall's price text for BillActivity and pushes it, together with trial or sale
 * state, onto that activity. The class is a seven-argument function object, so it can be handed
 * over as a price-ready callback. It first picks a message template, a highlight colour and the
 * price label from the concrete type of `activity.paywallBinding`. A non-empty trial length then
 * selects the trial path, which writes the trial fields and calls `bindTrialPlanDetails`.
 * Otherwise it sets `firstPriceText` and shows either the sale UI or the plain plan details.
 */
package app.paywall2

import android.text.Html
import android.text.SpannableString
import app.paywall.highlightPrices
import app.paywall.periodLabel
import app.binding.IapDealBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.BillActivity.Companion.applyPlanDetails
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

class BillOfferTextBuilder(
    private val activity: BillActivity,
    private val config: IapConfig,
    private val isSubscription: Boolean
) : (String, String, String, String, Int, Long, String) -> Unit {

    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        percentDiscountMonthly: Int,
        duration: Long,
        symbols: String
    ) {
        val cancelAnytime = activity.getString(R.string.cancel_anytime_2)
        val findRootContentMessageText: String
        val style: Int
        // price text that gets highlighted in the message
        val priceLabel: String
        // Every branch assigns all three vals. IapScreenBinding and IapDealBinding share one
        // template with the cancel text first. The fallback joins price and period into the label
        // and uses a dark colour, so a price of "$4.99" becomes "$4.99/" followed by the period
        // text.
        when (activity.paywallBinding) {
            is IapOfferBinding2 -> {
                findRootContentMessageText = activity.getString(
                    R.string.content_bottom_7,
                    price,
                    app.paywall.periodText(activity, config.time)
                )
                style = R.color.white
                priceLabel = price
            }

            is IapScreenBinding -> {
                findRootContentMessageText = activity.getString(
                    R.string.content_offer_have_trial,
                    cancelAnytime,
                    app.paywall.periodText(activity, config.time),
                    price
                )
                style = R.color.white
                priceLabel = price
            }

            is IapDealBinding -> {
                findRootContentMessageText = activity.getString(
                    R.string.content_offer_have_trial,
                    cancelAnytime,
                    app.paywall.periodText(activity, config.time),
                    price
                )
                style = R.color.white
                priceLabel = price
            }

            else -> {
                priceLabel = "$price/${app.paywall.periodText(activity, config.time)}"
                findRootContentMessageText = activity.getString(
                    R.string.content_offer,
                    priceLabel,
                    cancelAnytime
                )
                style = R.color.color_262626
            }
        }
        // A non-empty trial string takes the trial path, where the message built above is never
        // used.
        if (dayTrial.isNotEmpty()) {
            // On the trial path, only the sale binding gets a new `firstPriceText`. Any other
            // binding keeps whatever value it already had.
            if (activity.paywallBinding is IapSaleBinding) {
                val allText = activity.getString(R.string.content_all_plan_11, dayTrial, priceLabel, cancelAnytime)
                activity.firstPriceText = highlightPrices(activity, allText, priceLabel, cancelAnytime, style)
            }
            activity.offerVariant = 1
            activity.isLoaded = true
            activity.trialDays = dayTrial
            activity.trialPeriodLabel = periodLabel(activity, config.time, false)
            // On the trial path the sale offer arguments (`priceOffer`, `timeOffer`,
            // `percentDiscountMonthly`) are ignored.
            activity.bindTrialPlanDetails(price, config, isSubscription, 1, duration, symbols)
        } else {
            // The IapOfferBinding2 text is left unstyled. The sale binding shows a fixed HTML
            // string without the price. Every other binding gets its price label and cancel text
            // highlighted in `style`.
            if (activity.paywallBinding is IapOfferBinding2) {
                activity.firstPriceText = SpannableString(findRootContentMessageText)
            } else if (activity.paywallBinding is IapSaleBinding) {
                activity.firstPriceText = SpannableString(
                    Html.fromHtml(activity.getString(R.string.auto_renew_cancel_anytime), Html.FROM_HTML_MODE_COMPACT)
                )
            } else {
                activity.firstPriceText = highlightPrices(activity, findRootContentMessageText, priceLabel, cancelAnytime, style)
            }
            // The sale UI needs both the offer price and the offer time. If either one is empty,
            // the plain plan details are shown instead.
            if (priceOffer.isNotEmpty() && timeOffer.isNotEmpty()) {
                activity.updateSaleUi(app.paywall.periodText(activity, config.time), priceOffer, timeOffer, percentDiscountMonthly, isSubscription, 1)
            } else {
                activity.applyPlanDetails(price, config, isSubscription, 1, duration, symbols)
            }
        }
    }
}
