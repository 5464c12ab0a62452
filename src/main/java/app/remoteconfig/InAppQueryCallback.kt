/*
 * Handles the result of a one-time product query. It caches the returned details in the billing
 * manager, picks the entry whose id equals productId, and starts the purchase flow for it, passing
 * onCallComplete along. A null or empty list, or no matching id, ends in onCallComplete(false,
 * null) with no flow started. Only the list decides the outcome; billingResult is not read.
 */
package app.remoteconfig

import android.app.Activity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class InAppQueryCallback(
    private val billingManager: BillingManager,
    private val activity: Activity,
    private val onCallComplete: (isSuccess: Boolean, priceMicros: Long?) -> Unit,
    private val productId: String,
) : SkuDetailsResponseListener, ProductDetailsResponseListener {

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        if (!list.isNullOrEmpty()) {
            // The whole list is appended when any entry is not yet cached, and skipped when all of
            // them already are.
            if (!billingManager.getSkuDetails().containsAll(list)) {
                billingManager.getSkuDetails().addAll(list)
            }
            if (billingManager.getSkuDetails().isNotEmpty()) {
                list.firstOrNull { it.sku == productId }?.let {
                    billingManager.launchSkuDetailsFlow(it, activity, onCallComplete)
                } ?: onCallComplete(false, null)
            }
        } else {
            onCallComplete(false, null)
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        if (list.isNotEmpty()) {
            billingManager.getProductDetails().addAll(list)
            list.firstOrNull { it.productId == productId }?.let {
                billingManager.launchProductDetailsFlow(it, "inapp", activity, onCallComplete)
            } ?: onCallComplete(false, null)
        } else {
            onCallComplete(false, null)
        }
    }
}
