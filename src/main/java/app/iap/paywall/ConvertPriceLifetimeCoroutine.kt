package app.iap.paywall

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConvertPriceLifetimeCoroutine(
    private val productId: String,
    private val dialog: PaywallBlockChannelDialog,
    private val callback: (String) -> Unit
) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Product lookup runs on the caller's dispatcher; only the result handling switches to Main,
     * where UI state is touched.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // Billing availability picks the lookup: product details when available, otherwise
        // SkuDetails.
        val pStr = if (BillingManager.instance!!.isBillingAvailable()) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val product = BillingManager.instance!!.findProductDetails(productId)
            if (product != null) {
                val price =
                    PriceFormatter.format(product.getPriceInfo()?.formattedPrice)
                val currency = product.getPriceInfo()?.currencyCode
                // Missing price info leaves currency as an empty string rather than null.
                dialog.currency = currency ?: ""
                price
            } else {
                null
            }
        } else {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val product: SkuDetails? =
                BillingManager.instance!!.findSkuDetails(productId)
            if (product != null) {
                val price = PriceFormatter.format(product.price)
                val currency = product.priceCurrencyCode
                dialog.currency = currency
                price
            } else {
                null
            }
        }
        withContext(Dispatchers.Main) {
            // The callback gets only a non-empty price; null (product not found) and empty both
            // show the load-failure state.
            if (pStr != null) {
                if (pStr.isNotEmpty()) {
                    callback(pStr)
                } else {
                    dialog.updateIapState(isLoadFailOrEmpty = true)
                }
            } else {
                dialog.updateIapState(isLoadFailOrEmpty = true)
            }
        }
    }
}
