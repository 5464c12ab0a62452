/*
 * Builds the price and plan text for a BillActivity paywall and writes it into the activity's
 * fields. invoke first picks a color, a price text and a body text by the runtime type of
 * activity.paywallBinding. It then splits on whether a trial is present. With a trial it marks the
 * activity loaded and calls updatePurchaseViews. Without one it sets monthPrice2Text and fills the
 * plan details through bindPlanDetails or applyPlanDetails. Every BillActivity call passes the
 * constant 2, the same value the trial path stores in variant.
 */
package app.paywall2

import android.text.Html
import android.text.SpannableString
import app.binding.IapDealBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import app.paywall.highlightPrices
import app.paywall.periodLabel
import app.paywall.periodText
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

/**
 * Particular implementation of [Function7] for [BillActivity]
 * Function is used as side-effect
 */
class BillOfferTextSetter(
    val activity: BillActivity,
    val config: IapConfig,
    val annual: Boolean,
) : Function7<String, String, String, String, Int, Long, String, Unit> {
    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        discountPeriods: Int,
        priceAmount: Long,
        symbols: String,
    ) {
        // This holds a color resource id, not a color value. Each when branch assigns it exactly
        // once, as a val requires.
        val color: Int
        val cancel = activity.getString(R.string.cancel_anytime_2)
        val content: String
        val priceText: String
        // Branches are tried in order on the binding's runtime class, and any binding that matches
        // none of the three named types falls to else.
        when (activity.paywallBinding) {
            is IapScreenBinding -> {
                color = R.color.white
                priceText = price
                content = activity.getString(
                    R.string.content_offer_have_trial,
                    cancel,
                    periodText(activity, config.time),
                    price
                )
            }

            is IapDealBinding -> {
                color = R.color.white
                priceText = price
                content = activity.getString(
                    R.string.content_offer_have_trial,
                    cancel,
                    periodText(activity, config.time),
                    priceText
                )
            }

            is IapOfferBinding2 -> {
                color = R.color.white
                priceText = price
                content = activity.getString(
                    R.string.content_bottom_7,
                    price,
                    periodText(activity, config.time)
                )
            }

            else -> {
                // Only this branch appends the period to the price. For example, price "$4.99"
                // with a period text of "week" gives "$4.99/week".
                priceText = "$price/${periodText(activity, config.time)}"
                color = R.color.color_262626
                content = activity.getString(R.string.content_offer, priceText, cancel)
            }
        }
        // A non-empty trial string takes the trial path; an empty one runs the no-trial block
        // below.
        if (dayTrial.isNotEmpty()) {
            // Highlight the text
            if (activity.paywallBinding is IapSaleBinding) {
                val string = activity.getString(
                    R.string.content_all_plan_11,
                    dayTrial,
                    priceText,
                    cancel
                )

                activity.monthPrice2Text = highlightPrices(activity, 
                    string,
                    priceText,
                    cancel,
                    color
                )
            }
            // These fields are set before updatePurchaseViews receives the activity, so they are
            // already in place when it runs.
            activity.variant = 2
            activity.isLoaded = true
            activity.planName = dayTrial
            activity.planTime = periodLabel(activity, config.time, false)

            BillActivity.updatePurchaseViews(
                activity,
                price,
                config,
                annual,
                2,
                priceAmount,
                symbols
            )
        } else {
            // Without a trial, only IapSaleBinding replaces the built content with a fixed
            // auto-renew notice. IapOfferBinding2 shows content unstyled, and every other binding
            // gets it highlighted.
            when (activity.paywallBinding) {
                is IapOfferBinding2 -> {
                    activity.monthPrice2Text = SpannableString(content)
                }

                is IapSaleBinding -> {
                    val string2 = activity.getString(R.string.auto_renew_cancel_anytime)
                    // Html.fromHtml turns the string's HTML tags into styled spans, and COMPACT
                    // mode separates block elements with single line breaks.
                    activity.monthPrice2Text =
                        SpannableString(Html.fromHtml(string2, Html.FROM_HTML_MODE_COMPACT))
                }

                else -> {
                    activity.monthPrice2Text = highlightPrices(activity, 
                        content,
                        priceText,
                        cancel,
                        color
                    )
                }
            }

            // Fill in the plan details, with the offer if there is one
            if (priceOffer.isNotEmpty() && timeOffer.isNotEmpty()) {
                // Both offer strings must be non-empty. If either is empty, the regular price goes
                // to applyPlanDetails instead.
                BillActivity.bindPlanDetails(
                    activity,
                    periodText(activity, config.time),
                    priceOffer,
                    timeOffer,
                    discountPeriods,
                    annual,
                    2,
                )
            } else {
                BillActivity.applyPlanDetails(
                    activity,
                    price,
                    config,
                    annual,
                    2,
                    priceAmount,
                    symbols
                )
            }
        }
    }
}
