/*
 * Acts as both a SkuDetails listener and a purchases-query listener for a BillingManager, and
 * casts target and argument differently on each path. Detail results are merged into the manager's
 * list before a no-argument action runs. Purchase results are stored on the manager and passed to
 * searchPurchases with every subscription id and a RestoreFallbackA that wraps a two-argument
 * callback. The argument must match the path the instance is registered for, or its cast throws.
 */
package app.callback

import app.remoteconfig.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class MultiCallback(val kind: Int, val target: Any, val argument: Any) :
    SkuDetailsResponseListener,
    PurchasesResponseListener {

    override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        val bm = target as BillingManager
        val function0 = argument as Function0<Unit>

        if (!skuDetailsList.isNullOrEmpty() && !bm.getSkuDetails().containsAll(skuDetailsList)) {
            bm.getSkuDetails().addAll(skuDetailsList)
        }
        function0.invoke()
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        val bm = target as BillingManager
        val function = argument as Function2<Boolean, Purchase?, Unit>

        // This replaces whatever subscription list the manager held before.
        bm.subsPurchases = purchases
        val responseListener = BillingManager.RestoreFallbackA(bm, function)
        val allIds = bm.getSubIdsAll().toTypedArray()
        bm.searchPurchases(purchases, responseListener, *allIds)
    }
}
