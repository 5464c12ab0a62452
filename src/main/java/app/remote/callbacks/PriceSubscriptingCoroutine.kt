/*
 * Looks up a product's display price and free-trial length off the main thread and passes both to
 * a callback on the main thread. With billing available, it takes the first subscription offer,
 * uses its last pricing phase for the price and reads trial days from a free single-cycle phase.
 * Otherwise it falls back to SKU details. A missing product, offer or pricing phase returns
 * without calling the callback.
 */
package app.remote.callbacks

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun convertHtmlPriceSubScripting(productId: String, callback: (String, String) -> Unit) {

    if (BillingManager.instance == null) BillingManager.instance = BillingManager()
    val billingManager = BillingManager.instance!!
    var finalPrice: String
    var finalDaytrial = ""

    if (billingManager.isBillingAvailable()) {
        val productDetail = billingManager.findProductDetails(productId)
        if (productDetail != null) {
            val offerDetails = productDetail.subscriptionOfferDetails
            val basicPlan = offerDetails?.get(0) ?: return
            val pricingPhases = basicPlan.pricingPhases
            val listPricingPhase = pricingPhases.pricingPhaseList

            if (listPricingPhase.isEmpty()) return

            // The last phase is treated as the regular price; for phases [free P1W, paid P1M] the
            // paid phase's formattedPrice is shown.
            val lastPricing = listPricingPhase[listPricingPhase.size - 1]

            finalPrice = PriceFormatter.formatPrice(lastPricing.formattedPrice)
            for (pricingPhase in pricingPhases.pricingPhaseList) {
                val amount = pricingPhase.priceAmountMicros
                val billingPeriod = pricingPhase.billingPeriod
                // A free phase has amount 0 and one billing cycle. If several match, the last one wins.
                if (amount == 0L && pricingPhase.billingCycleCount.toInt() == 1) {
                    finalDaytrial = kotlin.runCatching {

                        val time = java.time.Period.parse(billingPeriod)

                        (time.days + time.toTotalMonths()*(30)).toString()

                    }.getOrElse {
                        // Only these three periods are mapped; any other unparsable period leaves
                        // the trial empty.
                        when (billingPeriod) {
                            "P1D" -> {
                                "1"
                            }
                            "P3D" -> {
                                "3"
                            }
                            "P1W" -> {
                                "7"
                            }
                            else -> {
                                ""
                            }
                        }
                    }

                }
            }
            withContext(Dispatchers.Main) {
                callback(finalPrice, finalDaytrial)
            }
        }
    } else {
        val skuDetail = billingManager.findSkuDetails(productId) ?: return
        finalPrice = PriceFormatter.formatPrice(skuDetail.price)
        val finalIntroductoryPrice = PriceFormatter.formatPrice(skuDetail.introductoryPrice)
        finalDaytrial = PriceFormatter.formatTrialPeriod(skuDetail.freeTrialPeriod)
        withContext(Dispatchers.Main) {
            // An empty regular price falls back to the introductory price.
            callback(finalPrice.ifEmpty { finalIntroductoryPrice }, finalDaytrial)
        }
    }

}
