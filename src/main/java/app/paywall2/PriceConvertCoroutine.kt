package app.paywall2

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the price for skuId and delivers the formatted text to callback, or shows the load
 * failure screen. The UI outcome always runs on the main dispatcher.
 */
internal suspend fun priceConvertCoroutine(skuId: String, activity: ConnectSuccessPaywallActivity, callback: (String) -> Unit) {
    if (BillingManager.instance == null) {
        BillingManager.instance = BillingManager()
    }
    val billingManager = BillingManager.instance!!
    // Chooses between the product-details lookup and the sku-details lookup for the same skuId.
    if (billingManager.isBillingAvailable()) {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val productInfo = BillingManager.instance!!.findProductDetails(skuId)
        if (productInfo != null) {
            val priceInfo = productInfo.getPriceInfo()
            val priceText = PriceFormatter.format(priceInfo?.amount)
            // Set on the calling dispatcher before switching to main. Falls back to an empty
            // currency when the price info or its currency code is null.
            activity.currency = priceInfo?.currencyCode ?: ""
            withContext(Dispatchers.Main) {
                // An empty formatted price is treated the same as a missing product.
                if (priceText.isEmpty()) {
                    ConnectSuccessPaywallActivity.showLoadFailure(activity)
                } else {
                    callback(priceText)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                ConnectSuccessPaywallActivity.showLoadFailure(activity)
            }
        }
    } else {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // Same outcome rules as the product-details branch.
        val skuInfo = BillingManager.instance!!.findSkuDetails(skuId)
        if (skuInfo != null) {
            val priceText = PriceFormatter.format(skuInfo.price)
            activity.currency = skuInfo.priceCurrencyCode
            withContext(Dispatchers.Main) {
                if (priceText.isEmpty()) {
                    ConnectSuccessPaywallActivity.showLoadFailure(activity)
                } else {
                    callback(priceText)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                ConnectSuccessPaywallActivity.showLoadFailure(activity)
            }
        }
    }
}
