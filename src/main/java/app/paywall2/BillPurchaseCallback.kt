/*
 * Purchase-result callback for BillActivity. A purchased result shows the item-purchased toast and
 * logs success through BillActivity.logPurchaseSuccess with both extra arguments null. A false
 * result does nothing.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class BillPurchaseCallback(
    private val activity: BillActivity,
) : (Boolean, Purchase?) -> Unit {
    override fun invoke(purchased: Boolean, purchase: Purchase?) {
        if (purchased) {
            val billActivity = activity
            val messageRes = R.string.item_purchased
            billActivity.toast(billActivity.getString(messageRes))
            BillActivity.logPurchaseSuccess(billActivity, null, null)
        }
    }
}
