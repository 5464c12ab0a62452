/*
 * Handles loaded product details for index 3 on a BillActivity. It first picks a price color, a
 * bottom text and a highlight key according to the active paywall binding. It then takes the trial
 * path when dayTrial is non-empty, or the plain-price path otherwise. Both paths write activity
 * fields such as monthPrice3Text before calling one of BillActivity's view-update helpers with the
 * stored renewal flag and index 3.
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

class BillOfferHandler(
    private val activity: BillActivity,
    private val config: IapConfig,
    private val renewal: Boolean,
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
        val cancelAnytime = activity.getString(R.string.cancel_anytime_2)
        // Screen, deal and offer layouts use white text with the bare price as the key. Every
        // other layout uses a dark color and the price joined to its period, so "$4.99" with a
        // period text of "week" gives "$4.99/week".
        val (priceColor, bottomText, priceKey) = when (activity.paywallBinding) {
            is IapScreenBinding, is IapDealBinding -> Triple(
                R.color.white,
                activity.getString(
                    R.string.content_offer_have_trial,
                    cancelAnytime,
                    periodText(activity, config.time),
                    price,
                ),
                price,
            )
            is IapOfferBinding2 -> Triple(
                R.color.white,
                activity.getString(R.string.content_bottom_7, price, periodText(activity, config.time)),
                price,
            )
            else -> {
                // The same string is used both inside bottomText and as priceKey, so the key
                // passed to highlightPrices matches text that appears in bottomText.
                val priceWithPeriod = "$price/${periodText(activity, config.time)}"
                Triple(
                    R.color.color_262626,
                    activity.getString(R.string.content_offer, priceWithPeriod, cancelAnytime),
                    priceWithPeriod,
                )
            }
        }

        // A non-empty trial takes precedence over any offer price; bottomText is not used on this
        // path.
        if (dayTrial.isNotEmpty()) {
            if (activity.paywallBinding is IapSaleBinding) {
                // Only the sale layout gets a trial line; other layouts leave monthPrice3Text
                // unchanged here.
                val priceText = activity.getString(R.string.content_all_plan_11, dayTrial, priceKey, cancelAnytime)
                activity.monthPrice3Text =
                    highlightPrices(activity, priceText, priceKey, cancelAnytime, priceColor)
            }
            // These fields are set before updatePurchaseViews is called, so any read of them
            // during that call sees the trial values.
            activity.offerVariant = 3
            activity.isLoaded = true
            activity.planDuration = dayTrial
            activity.couponCode = periodLabel(activity, config.time, false)
            BillActivity.updatePurchaseViews(activity, price, config, renewal, 3, originalPriceMicro, currencySymbol)
        } else {
            if (activity.paywallBinding is IapOfferBinding2) {
                // The offer layout shows its bottom text as plain text with no highlighting.
                activity.monthPrice3Text = SpannableString(bottomText)
            } else if (activity.paywallBinding is IapSaleBinding) {
                activity.monthPrice3Text =
                    SpannableString(Html.fromHtml(activity.getString(R.string.auto_renew_cancel_anytime), Html.FROM_HTML_MODE_COMPACT))
            } else {
                activity.monthPrice3Text =
                    highlightPrices(activity, bottomText, priceKey, cancelAnytime, priceColor)
            }
            // Both offer fields must be non-empty; if only one is set, the regular price goes to
            // applyPlanDetails instead.
            if (priceOffer.isNotEmpty() && timeOffer.isNotEmpty()) {
                BillActivity.bindPlanDetails(activity, periodText(activity, config.time), priceOffer, timeOffer, priceMicro, renewal, 3)
            } else {
                BillActivity.applyPlanDetails(activity, price, config, renewal, 3, originalPriceMicro, currencySymbol)
            }
        }
    }
}
