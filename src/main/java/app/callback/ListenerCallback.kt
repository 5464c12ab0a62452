/*
 * Takes a SkuDetails query result for a BillingManager, merges the returned details into that
 * manager's list, and then runs the stored no-argument action.
 */
package app.callback

import app.remoteconfig.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class ListenerCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        val bm = target as BillingManager
        val function0 = argument as Function0<Unit>

        // A null or empty result, or one whose entries are all already held, is not added, but the
        // action below still runs.
        if (!skuDetailsList.isNullOrEmpty() && !bm.getSkuDetails().containsAll(skuDetailsList)) {
            bm.getSkuDetails().addAll(skuDetailsList)
        }
        function0.invoke()
    }
}
