/*
 * Acts as both a ProductDetails listener and a purchases-query listener for a BillingManager.
 * Detail results are merged into the manager's product list before a no-argument action runs.
 * Purchase results replace the manager's subscription list and go to searchPurchases with all
 * subscription ids, wrapped in a RestoreFallbackA that carries a two-argument callback. The type
 * of argument must fit the path that is called.
 */
package app.callback

import app.remoteconfig.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class ReceiverCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : ProductDetailsResponseListener, PurchasesResponseListener {

    override fun onProductDetailsResponse(result: BillingResult, skuDetailsList: MutableList<ProductDetails>) {
        val bm = target as BillingManager
        val function0 = argument as Function0<Unit>

        // The list is non-nullable here, so only emptiness is tested. If it is empty, or every
        // entry is already held, nothing is added, but the action still runs.
        if (skuDetailsList.isNotEmpty() && !bm.getProductDetails().containsAll(skuDetailsList)) {
            bm.getProductDetails().addAll(skuDetailsList)
        }
        function0.invoke()
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        val bm = target as BillingManager
        val function = argument as Function2<Boolean, Purchase?, Unit>

        bm.subsPurchases = purchases
        val responseListener = BillingManager.RestoreFallbackA(bm, function)
        val allIds = bm.getSubIdsAll().toTypedArray()
        bm.searchPurchases(purchases, responseListener, *allIds)
    }
}
