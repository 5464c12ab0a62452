package app.paywall2

import app.binding.BillBinding
import app.binding.IapOfferBinding
import app.paywall.highlightPrices
import app.remote.view.makeInvisible
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import java.util.Locale

internal class TrialToggleBinder(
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
        val pricePlan4 = buildString {
            append(price.toString())
            append("/")
            append(app.paywall.periodText(activity, "week"))
        }
        val text4 = activity.getString(R.string.content_offer, pricePlan4, cancelStr)
        activity.secondPriceText = highlightPrices(activity, text4, pricePlan4, cancelStr, offerIndex)
        // A trial fills the activity's plan state, which the description below reads; couponCode
        // must be set before it is lowercased there.
        if (dayTrial.isNotEmpty()) {
            activity.isLoaded = true
            activity.planDuration = dayTrial
            activity.offerVariant = 3
            activity.couponCode = app.paywall.periodLabel(activity, "week", false)

            val originalString = activity.getString(R.string.des_iap_2)
            val strippedString = originalString.trim()

            (activity.binding as BillBinding).description.text = activity.getString(
                R.string.des_iap_1,
                dayTrial, activity.couponCode.lowercase(Locale.ROOT)
            ) + strippedString
        } else {
            // Without a trial the toggle is hidden, and the description and activity state are
            // left as they were.
            binding.btnToggleTrial.makeInvisible()
        }
        // Set in both cases; with no trial the argument is empty.
        binding.titleIap2Trial.text = activity.getString(R.string._3_day_free_trial, dayTrial)
        binding.priceTimeIap2Trial.text = activity.getString(
            R.string.per_s, app.paywall.periodText(activity, "week")
        )
        binding.priceIap2Trial.text = price
    }
}
