/*
 * Fills the yearly option of the offer sheet. It stores a highlighted price-per-year sentence on
 * the activity as firstPriceText and shows it in the option. It also writes a description with the
 * price bold and enlarged, and shows a weekly figure computed from microsOffer over 52 weeks,
 * followed by the offer currency. Grouping uses '.', and fractional amounts under 1000 use ',' as
 * the decimal separator.
 */
package app.paywall2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import app.binding.IapOfferBinding
import app.paywall.highlightPrices
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import java.text.DecimalFormat

internal class YearlyPlanBinder(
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
        val pricePlan2 = buildString {
            append(price.toString())
            append("/")
            append(app.paywall.periodText(activity, "year"))
        }
        val text2 = activity.getString(R.string.content_offer, pricePlan2, cancelStr)
        // firstPriceText must be assigned here, because it is read into txtContentOptionOffer a
        // few lines below.
        activity.firstPriceText = highlightPrices(activity, text2, pricePlan2, cancelStr, offerIndex)
        binding.txtTitleIap1.text = activity.getString(R.string.s_access, activity.getString(R.string.yearly))

        // The label says per week because txtPriceIap1 shows the yearly amount divided by 52.
        val perWeek = activity.getString(R.string.per_s, app.paywall.periodText(activity, "week"))
        binding.txtPriceTimeIap1.text = perWeek
        binding.txtContentOptionOffer.text = activity.firstPriceText

        val des = activity.getString(
            R.string.only_s_per_s,
            price.toString(),
            app.paywall.periodText(activity, "year")
        )
        val spannableString = SpannableString(des)
        // indexOf finds the first occurrence and returns -1 when the formatted sentence lacks the
        // price, in which case the guard leaves the text unstyled.
        val startIndex = des.indexOf(price)
        val endIndex = startIndex + price.length
        if (startIndex >= 0 && endIndex <= des.length) {
            // Bôi đậm và tăng size chữ
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Both spans cover the same range, so the price is bold and 1.2 times the surrounding
            // text size.
            spannableString.setSpan(
                RelativeSizeSpan(1.2f),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.txtDescriptionIap1.text = spannableString

        // Micros are millionths of the currency unit: 51,480,000 micros gives 51.48, and 51.48 /
        // 52 = 0.99.
        val newPrice = (microsOffer / 1000000.toDouble()).div(52)

        val formatter = when {
            // Whole amounts drop the decimals: 52,000,000 micros gives 1.0, which prints as "1".
            newPrice % 1 == 0.0 -> {
                val formatter = DecimalFormat("#,###")
                // The symbols object is edited and then set back, because the getter returns a
                // copy and changing that copy alone leaves the formatter as it was.
                formatter.decimalFormatSymbols = formatter.decimalFormatSymbols.apply {
                    groupingSeparator = '.'
                }
                formatter
            }
            // Fractional amounts of 1000 or more also drop the decimals, so 1234.56 is rounded and
            // prints as "1.235".
            newPrice - 1000 >= 0 -> {
                val formatter = DecimalFormat("#,###")
                formatter.decimalFormatSymbols = formatter.decimalFormatSymbols.apply {
                    groupingSeparator = '.'
                }
                formatter
            }
            else -> {
                // Below 1000, two decimals are kept: 0.99 prints as "0,99" and 12.5 prints as
                // "12,50".
                val formatter = DecimalFormat("#,##0.00")
                formatter.decimalFormatSymbols = formatter.decimalFormatSymbols.apply {
                    groupingSeparator = '.'
                    decimalSeparator = ','
                }
                formatter
            }
        }

        // Định dạng và gán giá
        binding.txtPriceIap1.text = "${formatter.format(newPrice)} $currencyOffer"
    }
}
