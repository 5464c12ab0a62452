/*
 * Fills in the connect-success paywall's price text from loaded product details. It always stores
 * p7 as the currency. When both p3 and p4 are non-empty, it builds an offer sentence from p3, a
 * period label and p1; otherwise it falls back to setSubscriptionPrice. The label starts as the
 * name of the activity's own period and is replaced by a counted unit when p5 is above 1, with the
 * unit taken from the ISO-8601 period in p4. The sentence is written only while paywallBinding is
 * non-null.
 */
package app.paywall2

import app.binding.ConnectSuccessBinding
import app.binding.ConnectSuccessBinding2
import app.binding.ConnectSuccessLayoutVariantC
import app.binding.ConnectSuccessLayoutVariantD
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import java.time.Period

class ConnectSuccessPriceUpdater(private val activity: ConnectSuccessPaywallActivity) : Function7<String, String, String, String, Int, Long, String, Unit> {
    override fun invoke(
        p1: String, p2: String, p3: String, p4: String, p5: Int, p6: Long, p7: String
    ) {
        activity.currency = p7

        if (p3.isNotEmpty() && p4.isNotEmpty()) {
            // 1. Tính toán Period và Name
            var periodName = activity.getPeriodName(activity.period)
            // Period.parse accepts only ISO-8601 period text such as P1W or P3M and throws
            // DateTimeParseException on anything else; P1W parses to 7 days and 0 months.
            val periodObj = Period.parse(p4)
            // toTotalMonths folds years into months, so P1Y gives 12, while days are read
            // separately.
            val months = periodObj.toTotalMonths()
            val days = periodObj.days.toLong()

            // Examples: P1W with p5 = 3 gives 0 months and 7 days, so the label is 3 plus the
            // lowercased weeks string. P3D with p5 = 3 gives 3 with the days string, and P1M with
            // p5 = 6 gives 6 with the months string. When p5 is 1 or less, the activity's period
            // name is kept.
            when (months.toInt()) {
                0 -> {
                    if (p5 > 1) {
                        periodName = if (days % 7 == 0L)
                            "$p5 " + activity.getString(R.string.weeks).lowercase()
                        else
                            "$p5 " + activity.getString(R.string.days_up).lowercase()
                    }
                }
                else -> {
                    // Any total of 12 months or more counts as years; P18M gives 18 / 12 = 1, so
                    // it is labelled in years.
                    if (months / 12 >= 1) {
                        if (p5 > 1) periodName = "$p5 " + activity.getString(R.string.years_up).lowercase()
                    } else {
                        if (p5 > 1) periodName = "$p5 " + activity.getString(R.string.months_up).lowercase()
                    }
                }
            }

            // 2. Tạo chuỗi nội dung (String)
            val content = activity.getString(
                R.string.text_content_price_paywall_success_offer, p3, periodName, p1, periodName
            )

            // 3. Check null Binding trước khi setText
            if (activity.paywallBinding != null) {
                // Runs only after the paywallBinding null check, so nothing is written when no
                // layout is attached.
                val binding = activity.requireBinding()

                // Each of the four layout classes has its own tvContentPrice. A binding of any
                // other type leaves the text unchanged.
                when (binding) {
                    is ConnectSuccessBinding -> {
                        // Only this first layout highlights p3 inside the sentence; the other
                        // three layouts get plain text.
                        val span = activity.makeBoldSpan(content, p3)
                        binding.tvContentPrice.text = span
                    }
                    is ConnectSuccessBinding2 -> {
                        binding.tvContentPrice.text = content
                    }
                    is ConnectSuccessLayoutVariantC -> {
                        binding.tvContentPrice.text = content
                    }
                    is ConnectSuccessLayoutVariantD -> {
                        binding.tvContentPrice.text = content
                    }
                }
            }
        } else {
            // Trường hợp lấy giá mặc định (Fallback)
            activity.setSubscriptionPrice(p1, p1, p2)
        }
    }
}
