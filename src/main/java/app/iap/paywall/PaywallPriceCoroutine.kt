/*
 * Looks up the display price of a one-time product through the shared BillingManager singleton and
 * hands it to the paywall dialog. The lookup path depends on isBillingAvailable: true uses
 * findProductDetails and its one-time offer, false uses findSkuDetails. Both paths store the
 * currency code on the dialog first. They then switch to the main thread and either pass the
 * formatted price to the callback or show a load error.
 */
package app.iap.paywall

import app.remoteconfig.BillingManager
import app.remoteconfig.formatPrice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun convertHtmlPriceLifeTime(
    productId: String,
    dialog: PaywallBlockDialog,
    callback: (String) -> Unit
) {
    // The singleton is created lazily before each use, so the function never assumes it already
    // exists.
    if (BillingManager.instance == null) {
        BillingManager.instance = BillingManager()
    }
    val isBillingAvailable = BillingManager.instance!!.isBillingAvailable()

    when (isBillingAvailable) {
        true -> {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val details = BillingManager.instance!!.findProductDetails(productId)
            if (details != null) {
                // The offer can be missing, so originalPrice is nullable here and the currency
                // code below falls back to an empty string.
                val originalPrice = details.oneTimePurchaseOfferDetails?.formattedPrice
                val formattedPrice = originalPrice.formatPrice()

                // The currency code is written before the switch to the main thread, so it is set
                // even when a load error is shown.
                dialog.currencyCode = details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

                withContext(Dispatchers.Main) {
                    dialog.apply {
                        // An empty formatted price is treated as a failed load, not passed to the
                        // callback.
                        if (formattedPrice.isEmpty()) {
                            showLoadError(true)
                        } else {
                            callback(formattedPrice)
                        }
                    }
                }
            } else {

                // With no product details, the callback is never called; only the error state is
                // shown.
                withContext(Dispatchers.Main) {
                    dialog.showLoadError(true)
                }
            }
        }
        false -> {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val details = BillingManager.instance!!.findSkuDetails(productId)
            if (details != null) {
                val originalPrice = details.price
                val formattedPrice = originalPrice.formatPrice()

                dialog.currencyCode = details.priceCurrencyCode

                withContext(Dispatchers.Main) {
                    dialog.apply {
                        if (formattedPrice.isEmpty()) {
                            showLoadError(true)
                        } else {
                            callback(formattedPrice)
                        }
                    }
                }
            } else {

                withContext(Dispatchers.Main) {
                    dialog.showLoadError(true)
                }
            }
        }
    }
}
