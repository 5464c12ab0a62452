/*
 * Resolves the display pricing for one subscription product and hands it to the dialog's caller on
 * the main thread. run lazily creates the shared BillingManager.instance, then takes one of two
 * paths. When isBillingAvailable is true, it walks the pricing phases of the first subscription
 * offer from findProductDetails; otherwise it reads the fields returned by findSkuDetails. Both
 * paths gather the same eight values, and every call to the dialog or to onPriceResult is switched
 * to Dispatchers.Main. A missing product, offer, phase list or base price ends in
 * dialog.onLoadResult(true) instead of onPriceResult.
 */
package app.iap.paywall

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import java.time.Period
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the subscription pricing of [productId] and passes the localized prices to
 * [onPriceResult] on the main thread; reports a load failure to [dialog] when no price is found.
 */
internal class PriceConversionCoroutine(
    private val productId: String,
    private val dialog: PaywallLimitDialog,
    private val onPriceResult: (
        priceStr: String,
        priceExtra: String,
        introPrice: String,
        introCycle: String,
        introCount: Int,
        originalPriceMicros: Long,
        originalCurrency: String,
        billingPeriod: String
    ) -> Unit
) {
    /**
     * Must be called from a coroutine, and each exit path makes exactly one main-thread call:
     * either onLoadResult(true) or onPriceResult.
     */
    suspend fun run(scope: CoroutineScope) {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // The result of this check picks between the offer-based productDetails path and the
        // skuDetails path further down.
        if (BillingManager.instance!!.isBillingAvailable()) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val productDetails = BillingManager.instance!!.findProductDetails(productId)
            if (productDetails == null) {
                withContext(Dispatchers.Main) {
                    dialog.onLoadResult(true)
                }
                return
            }

            // Only the first subscription offer is considered, and a null offer list counts as a
            // load failure.
            val offer = productDetails.subscriptionOfferDetails?.get(0)
            if (offer == null) {
                withContext(Dispatchers.Main) {
                    dialog.onLoadResult(true)
                }
                return
            }

            // An offer with no pricing phases has no base price, so it is reported as a failure
            // before any parsing.
            val pricingPhases = offer.pricingPhases.pricingPhaseList
            if (pricingPhases.isEmpty()) {
                withContext(Dispatchers.Main) {
                    dialog.onLoadResult(true)
                }
                return
            }

            // These defaults are passed on unchanged when no phase sets them.
            var price = ""
            var freeTrialDays = ""
            var introPrice = ""
            var introCycle = ""
            var introCount = 0
            var originalPriceMicros = 0L
            var originalCurrency = ""
            var billingPeriod = ""

            for (pricingPhase in offer.pricingPhases.pricingPhaseList) {
                val recurrenceMode = pricingPhase.recurrenceMode
                val formattedPrice = pricingPhase.formattedPrice
                val priceAmountMicros = pricingPhase.priceAmountMicros
                val period = pricingPhase.billingPeriod
                // A phase with recurrenceMode 0 is taken as the base price, and any other value is
                // treated as an introductory phase, paid or free depending on its micros. When
                // several phases match, the last one overwrites the earlier values.
                if (recurrenceMode != 0) {
                    introCount = recurrenceMode
                    if (priceAmountMicros != 0L) {
                        introPrice = PriceFormatter.format(formattedPrice)
                        introCycle = period
                    } else {
                        // Free phase: its length in days (a month counts as 30 days)
                        freeTrialDays = runCatching {
                            // Example: "P1M" parses to 0 days and 1 month, giving "30"; "P2W"
                            // parses to 14 days, giving "14".
                            val p = Period.parse(period)
                            (p.days + p.toTotalMonths() * 30).toString()
                        }.getOrElse {
                            // Reached only when Period.parse throws: the listed strings map to
                            // fixed day counts, and anything else leaves the trial length empty.
                            when (period) {
                                "P1D" -> "1"
                                "P3D" -> "3"
                                "P1W" -> "7"
                                else -> ""
                            }
                        }
                    }
                } else {
                    // Base price phase
                    originalPriceMicros = priceAmountMicros
                    // The raw micros and currency code are kept alongside the formatted display
                    // string.
                    originalCurrency = pricingPhase.priceCurrencyCode
                    price = PriceFormatter.format(formattedPrice)
                    billingPeriod = period
                }
            }

            withContext(Dispatchers.Main) {
                // An empty price means no base phase set it, or the formatter returned nothing, so
                // the load is reported as failed.
                if (price.isEmpty()) {
                    dialog.onLoadResult(true)
                } else {
                    onPriceResult(
                        price,
                        freeTrialDays,
                        introPrice,
                        introCycle,
                        introCount,
                        originalPriceMicros,
                        originalCurrency,
                        billingPeriod
                    )
                }
            }
        } else {

            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }

            // The fallback path reads the older sku fields, and a null result goes to the failure
            // branch at the end.
            val skuDetails = BillingManager.instance!!.findSkuDetails(productId)
            if (skuDetails != null) {
                var introductoryPrice = ""
                var introductoryPricePeriod = ""
                var introductoryCycle = 0
                var billingPeriod = ""

                introductoryPrice = PriceFormatter.format(skuDetails.introductoryPrice)
                val price = PriceFormatter.format(skuDetails.price)
                // Unlike the phase path, the second callback value here is the formatted
                // free-trial period rather than a day count.
                val extraPrice = PriceFormatter.formatPeriod(skuDetails.freeTrialPeriod)
                val originalPriceMicros = skuDetails.priceAmountMicros
                val originalCurrency = skuDetails.priceCurrencyCode

                // The cycle count and period are read only when a formatted introductory price
                // exists; otherwise they stay 0 and empty.
                if (introductoryPrice.isNotEmpty()) {
                    introductoryCycle = skuDetails.introductoryPriceCycles
                    introductoryPricePeriod = skuDetails.introductoryPricePeriod
                }
                billingPeriod = skuDetails.subscriptionPeriod ?: ""

                withContext(Dispatchers.Main) {
                    if (price.isEmpty()) {
                        dialog.onLoadResult(true)
                    } else {
                        onPriceResult(
                            price,
                            extraPrice,
                            introductoryPrice,
                            introductoryPricePeriod,
                            introductoryCycle,
                            originalPriceMicros,
                            originalCurrency,
                            billingPeriod
                        )
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    dialog.onLoadResult(true)
                }
            }
        }
    }
}
