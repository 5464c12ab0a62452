/*
 * Handles a purchases query for a BillingManager in one of two modes chosen by kind. Kind 1 treats
 * the result as in-app purchases, reads argument as an array of product ids and uses a
 * three-argument callback. Any other kind treats it as subscriptions with a single product id and
 * a two-argument callback. Both modes store the list on the manager and then call
 * searchPurchasesBySku with a wrapper around the callback.
 */
package app.callback

import app.remoteconfig.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class PurchaseResultCallback(
    val target: Any,
    val kind: Int,
    val argument: Any,
    val extra: Any,
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        // For example, kind 1 with arrayOf("a", "b") searches both ids. Kind 0 or 2 falls to the
        // subscription branch, so argument must then be a String.
        when (kind) {
            1 -> {
                val bm = target as BillingManager
                val productIds = argument as Array<String>
                val function = extra as Function3<Boolean, String?, Purchase?, Unit>

                bm.inAppPurchases = purchases
                val responseListener = BillingManager.PurchaseSaveCallbackB(bm, function)
                bm.searchPurchasesBySku(purchases, responseListener, *productIds)
            }
            else -> {
                val bm = target as BillingManager
                val productId = argument as String
                val function = extra as Function2<Boolean, Purchase?, Unit>

                bm.subsPurchases = purchases
                val responseListener = BillingManager.PurchaseResultCallbackB(bm, function)
                bm.searchPurchasesBySku(purchases, responseListener, productId)
            }
        }
    }
}
