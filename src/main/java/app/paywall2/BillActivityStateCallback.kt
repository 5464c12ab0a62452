/*
 * Billing state callback that updates a BillActivity: it records any reported price and reacts to
 * the purchase flag.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillActivityStateCallback(
    private val activity: BillActivity,
) : (Boolean, Long?) -> Unit {
    override fun invoke(isPurchased: Boolean, Price_Micro: Long?) {
        // A null price leaves the previously stored priceMicros unchanged.
        if (Price_Micro != null)
            activity.priceMicros = Price_Micro
        if (isPurchased)
            activity.isClickEnabled = false
        else
            activity.runOnUiThread(BillActivityTask(1, activity))
    }
}
