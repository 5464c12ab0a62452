/*
 * Looks up a product's price through the shared BillingManager and either hands the formatted
 * price to onResult or reports a failed load to the dialog. If isBillingAvailable returns true, it
 * reads product details and their one-time offer; otherwise it reads SKU details. In both branches
 * the currency code is stored on the dialog before the coroutine switches to the main thread,
 * where exactly one of onResult or dialog.onLoadResult(true) runs.
 */
package app.iap.paywall

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PriceLifeTimeConverter(
    private val productId: String,
    private val dialog: PaywallLimitDialog,
    private val onResult: (String) -> Unit
) {
    suspend fun convert() {
        // Creates the shared billing manager on first use.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // Selects the product-details lookup; the else branch uses findSkuDetails for the same
        // productId.
        if (BillingManager.instance!!.isBillingAvailable()) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val productDetails = BillingManager.instance!!.findProductDetails(productId)
            if (productDetails != null) {
                val price = PriceFormatter.format(productDetails.oneTimePurchaseOfferDetails?.formattedPrice)
                // A missing one-time offer stores an empty currency code instead of null.
                dialog.currencyCode = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                withContext(Dispatchers.Main) {
                    // An empty formatted price counts as a failed load, so onResult only ever
                    // receives non-empty prices.
                    if (price.isEmpty()) {
                        dialog.onLoadResult(true)
                        return@withContext
                    }
                    onResult(price)
                }
            } else {
                withContext(Dispatchers.Main) {
                    dialog.onLoadResult(true)
                }
            }
        } else {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val skuDetail = BillingManager.instance!!.findSkuDetails(productId)
            if (skuDetail != null) {
                val price = PriceFormatter.format(skuDetail.price)
                dialog.currencyCode = skuDetail.priceCurrencyCode
                withContext(Dispatchers.Main) {
                    if (price.isEmpty()) {
                        dialog.onLoadResult(true)
                        return@withContext
                    }
                    onResult(price)
                }
            } else {
                withContext(Dispatchers.Main) {
                    dialog.onLoadResult(true)
                }
            }
        }
    }
}
