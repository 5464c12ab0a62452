/*
 * Fills the weekly access option of the offer sheet by writing the title, the per-week label and
 * the raw price into the binding. It also stores the highlighted price-per-week sentence on the
 * activity as monthPrice2Text.
 */
package app.paywall2

import app.binding.IapOfferBinding
import app.paywall.highlightPrices
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class WeeklyPlanBinder(
    private val activity: BillActivity,
    private val offerIndex: Int,
    private val binding: IapOfferBinding,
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
        val cancelStr = activity.getString(R.string.cancel_anytime_2)
        // The result is used twice: as a format argument inside text3 and as the substring handed
        // to highlightPrices.
        val pricePlan3 = buildString {
            append(price.toString())
            append("/")
            append(app.paywall.periodText(activity, "week"))
        }
        val text3 = activity.getString(R.string.content_offer, pricePlan3, cancelStr)
        // offerIndex is passed on unchanged to highlightPrices.
        activity.monthPrice2Text = highlightPrices(activity, text3, pricePlan3, cancelStr, offerIndex)

        binding.txtTitleIap2.text = activity.getString(
            R.string.s_access, app.paywall.periodLabel(activity, "week", false)
        )
        binding.txtPriceTimeIap2.text = activity.getString(
            R.string.per_s, app.paywall.periodText(activity, "week")
        )
        binding.txtPriceIap2.text = price
    }
}
