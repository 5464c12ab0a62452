/*
 * Price-info callback for BillActivity that sets isBillingReady only from whether dayTrial is
 * non-empty. The other six values are ignored.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class TrialFlagCallback(
    private val activity: BillActivity,
) : (String, String, String, String, Int, Long, String) -> Unit {
    override fun invoke(
        price: String,
        dayTrial: String,
        priceOffer: String,
        timeOffer: String,
        ignoredInt: Int,
        ignoredLong: Long,
        ignoredText: String,
    ) {
        activity.isBillingReady = dayTrial.isNotEmpty()
    }
}
