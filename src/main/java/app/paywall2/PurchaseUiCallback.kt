/*
 * Posts a LifetimePurchaseTask to the UI thread with the free flag and showTrial; the Purchase
 * argument is not passed on.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class PurchaseUiCallback(
    private val activity: BillActivity,
    private val showTrial: Boolean,
) : (Boolean, Purchase?) -> Unit {
    override fun invoke(free: Boolean, purchase: Purchase?) {
        activity.runOnUiThread(LifetimePurchaseTask(free, activity, showTrial))
    }
}
