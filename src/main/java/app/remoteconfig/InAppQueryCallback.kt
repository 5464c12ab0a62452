package app.remoteconfig

import android.app.Activity
import billing.ProductDetailsInfo
import billing.PurchaseHistoryListener
import billing.SkuDetailsListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

class InAppQueryCallback(
    private val billingManager: BillingManager,
    private val activity: Activity,
    private val onCallComplete: (isSuccess: Boolean, purchase: Purchase?) -> Unit,
    private val productId: String,
) : SkuDetailsListener, PurchaseHistoryListener {

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        if (!list.isNullOrEmpty()) {
            if (!billingManager.skuDetails.containsAll(list)) {
                billingManager.skuDetails.addAll(list)
            }
            if (billingManager.skuDetails.isNotEmpty()) {
                list.firstOrNull { it.sku == productId }?.let {
                    billingManager.launchSkuDetailsFlow(it, activity, onCallComplete)
                } ?: onCallComplete(false, null)
            }
        } else {
            onCallComplete(false, null)
        }
    }

    override fun onPurchaseHistoryResponse(billingResult: BillingResult, list: MutableList<ProductDetailsInfo>) {
        if (list.isNotEmpty()) {
            billingManager.productDetails.addAll(list)
            list.firstOrNull { it.productId == productId }?.let {
                billingManager.launchProductDetailsFlow(it, "inapp", activity, onCallComplete)
            } ?: onCallComplete(false, null)
        } else {
            onCallComplete(false, null)
        }
    }
}
