package app.paywall2

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up one product's price and passes the formatted text to callback on the main thread. A
 * missing product or an empty price goes to retryOrShowError instead.
 */
class ConvertPriceLifeTimeCoroutine(
    private val skuId: String,
    private val activity: HowTrialPaywallActivity,
    private val callback: (String) -> Unit
) {

    suspend fun run() {
        // Creates the shared BillingManager if none exists yet, so the non-null assertion below
        // cannot fail.
        if (BillingManager.Companion.instance == null) BillingManager.Companion.instance =
            BillingManager()
        val billingAvailable = BillingManager.instance!!.isBillingAvailable()
        // With billing available the price comes from product details; otherwise it falls back to
        // SKU details.
        if (billingAvailable) {
            // fetch product details
            if (BillingManager.Companion.instance == null) BillingManager.Companion.instance =
                BillingManager()
            val details = BillingManager.instance!!.findProductDetails(skuId)
            if (details != null) {
                val formatted = PriceFormatter.format(details.oneTimePurchaseOfferDetails?.formattedPrice)
                val currency = details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                // Currency is assigned before the switch to Main, so it is already set when the
                // callback runs.
                activity.currency = currency
                withContext(Dispatchers.Main) {
                    // An empty formatted price is treated the same as a missing product.
                    if (formatted.isEmpty()) {
                        HowTrialPaywallActivity.retryOrShowError(activity)
                    } else {
                        callback(formatted)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    HowTrialPaywallActivity.retryOrShowError(activity)
                }
            }
        } else {
            // fall back to SkuDetails
            if (BillingManager.Companion.instance == null) BillingManager.Companion.instance =
                BillingManager()
            val sku = BillingManager.instance!!.findSkuDetails(skuId)
            if (sku != null) {
                val formatted = PriceFormatter.format(sku.price)
                val currency = sku.priceCurrencyCode
                activity.currency = currency
                withContext(Dispatchers.Main) {
                    if (formatted.isEmpty()) {
                        HowTrialPaywallActivity.retryOrShowError(activity)
                    } else {
                        callback(formatted)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    HowTrialPaywallActivity.retryOrShowError(activity)
                }
            }
        }
    }
}
