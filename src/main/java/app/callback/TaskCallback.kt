/*
 * Takes a ProductDetails query result for a BillingManager, appends any new details to its product
 * list, then runs the stored no-argument action.
 */
package app.callback

import app.remoteconfig.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

class TaskCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(result: BillingResult, skuDetailsList: MutableList<ProductDetails>) {
        val bm = target as BillingManager
        val function0 = argument as Function0<Unit>

        // An empty result, or one already wholly contained, skips the merge without skipping the
        // action.
        if (skuDetailsList.isNotEmpty() && !bm.getProductDetails().containsAll(skuDetailsList)) {
            bm.getProductDetails().addAll(skuDetailsList)
        }
        function0.invoke()
    }
}
