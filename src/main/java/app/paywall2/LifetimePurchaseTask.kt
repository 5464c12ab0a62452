/*
 * Runnable that reports a purchase result on a BillActivity. When isPurchased is true, it toasts
 * and logs success using the period of the config whose productID equals priceText. Otherwise it
 * finishes the activity only when openControlIfAlreadyPurchased is set.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class LifetimePurchaseTask(
    private val isPurchased: Boolean,
    private val activity: BillActivity,
    private val openControlIfAlreadyPurchased: Boolean,
) : Runnable {

    override fun run() {
        if (isPurchased) {
            activity.toast(activity.getString(R.string.item_purchased))
            // With no matching config, or a matching config whose time is null, "None" is logged;
            // when there are several matches, the first one is used.
            val item = activity.iapConfigs.filter { it.productID == activity.priceText }
            BillActivity.logPurchaseSuccess(
                activity,
                activity.priceText,
                if (item.isNotEmpty()) item[0].time ?: "None" else "None",
            )
        } else if (openControlIfAlreadyPurchased) {
            activity.finish()
        }
    }
}
