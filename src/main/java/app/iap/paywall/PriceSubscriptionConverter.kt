/*
 * Looks up a subscription SKU through BillingManager and turns its pricing into display strings
 * for the paywall block dialog. When billing reports itself available, it reads the first offer's
 * pricing phases; otherwise it reads the legacy SkuDetails fields. The result is delivered on the
 * main dispatcher, either to onPriceLoaded or to dialog.showLoadError(true) when the product, its
 * phases or a regular price is missing. BillingManager.instance is created on demand before each
 * use, so callers do not need to set it up first.
 */
package app.iap.paywall

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Period

internal class PriceSubscriptionConverter(
    private val skuId: String,
    private val dialog: PaywallBlockDialog,
    private val onPriceLoaded: (
        priceCleaned: String,
        periodText: String,
        trialPriceText: String,
        trialPeriodText: String,
        trialMode: Int,
        priceAmountMicros: Long,
        priceCurrency: String,
        rawPeriod: String
    ) -> Unit
) {
    /**
     * Suspends for the billing lookups; only the final UI step is moved onto Dispatchers.Main, so
     * the lookup runs on whatever dispatcher the caller uses.
     */
    suspend fun convert() {
        if (BillingManager.instance == null) BillingManager.instance = BillingManager()
        if (BillingManager.instance!!.isBillingAvailable()) {
            if (BillingManager.instance == null) BillingManager.instance = BillingManager()
            val productDetails = BillingManager.instance!!.findProductDetails(skuId)
            if (productDetails != null) {
                // Only the first offer is read; a null at any step gives an empty list, which
                // leads to the load error below.
                val phases =
                    productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList.orEmpty()
                if (phases.isNotEmpty()) {
                    // Process phases to find trial and regular pricing
                    var trialPeriod = ""
                    var trialPriceCleaned = ""
                    var trialBillingPeriod = ""
                    var trialCode = 0

                    var priceAmountMicros: Long = 0
                    var priceCurrency: String = ""
                    var priceCleaned = ""
                    var rawPeriod = ""

                    // Phases are scanned in order and each assignment overwrites the previous one,
                    // so when several phases of one kind exist, the later one wins.
                    for (phase in phases) {
                        val rawPhaseRecurrenceMode = phase.recurrenceMode
                        val rawPhaseFormattedPrice = phase.formattedPrice
                        val rawPhasePriceAmountMicros = phase.priceAmountMicros
                        val rawPhaseBillingPeriod = phase.billingPeriod

                        // A nonzero recurrence mode marks the phase as a trial, and that mode
                        // value is what is passed on as trialMode.
                        if (rawPhaseRecurrenceMode != 0) {
                            // Trial phase
                            trialCode = rawPhaseRecurrenceMode
                            // A free trial becomes a day count; a paid trial keeps its cleaned
                            // price and raw billing period instead.
                            if (rawPhasePriceAmountMicros == 0L) {
                                trialPeriod = runCatching {
                                    // Months are counted as 30 days: P1M gives 1*30+0 = "30", P1Y
                                    // gives 12*30 = "360", and P1W parses to 7 days, giving "7".
                                    val parsed = Period.parse(rawPhaseBillingPeriod)
                                    (parsed.toTotalMonths() * 30 + parsed.days).toString()
                                }.getOrElse {
                                    // Used only when parsing throws; any other unparsable period
                                    // leaves the trial day count empty.
                                    when (rawPhaseBillingPeriod) {
                                        "P1W" -> "7"
                                        "P1D" -> "1"
                                        "P3D" -> "3"
                                        else -> ""
                                    }
                                }
                            } else {
                                // Trial with paid price
                                trialPriceCleaned = PriceFormatter.cleanPrice(rawPhaseFormattedPrice)
                                trialBillingPeriod = rawPhaseBillingPeriod
                            }
                        } else {
                            // Regular (non-trial) phase
                            priceAmountMicros = rawPhasePriceAmountMicros
                            priceCurrency = phase.priceCurrencyCode
                            priceCleaned = PriceFormatter.cleanPrice(rawPhaseFormattedPrice)
                            rawPeriod = rawPhaseBillingPeriod
                        }
                    }

                    withContext(Dispatchers.Main) {
                        // A missing regular price counts as a load failure even if trial data was
                        // found.
                        if (priceCleaned.isEmpty()) {
                            dialog.showLoadError(true)
                        } else {
                            onPriceLoaded(
                                priceCleaned, trialPeriod, trialPriceCleaned, trialBillingPeriod,
                                trialCode, priceAmountMicros, priceCurrency, rawPeriod
                            )
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) { dialog.showLoadError(true) }
                }
            } else {
                withContext(Dispatchers.Main) { dialog.showLoadError(true) }
            }
        } else {
            // Legacy path: the fields come straight from SkuDetails, and the second callback
            // argument is the formatted free-trial period rather than a day count.
            if (BillingManager.instance == null) BillingManager.instance = BillingManager()
            val skuDetails = BillingManager.instance!!.findSkuDetails(skuId)
            if (skuDetails != null) {
                // Legacy SkuDetails processing
                var trialCode = 0
                var priceAmountMicros: Long = 0
                var priceCurrency: String = ""
                var trialPeriod = ""
                var trialPriceCleaned = ""


                val rawTrialPrice = skuDetails.introductoryPrice
                val trialPriceCleanedValue = PriceFormatter.cleanPrice(rawTrialPrice)
                val rawPrice = skuDetails.price
                val priceCleanedValue = PriceFormatter.cleanPrice(rawPrice)
                val freeTrialPeriod = skuDetails.freeTrialPeriod
                val periodTextValue = PriceFormatter.formatPeriod(freeTrialPeriod)
                val price = skuDetails.priceAmountMicros
                priceAmountMicros = price
                val priceCurrencyCode = skuDetails.priceCurrencyCode
                priceCurrency = priceCurrencyCode
                // The intro price, its cycle count (passed as trialMode) and the intro period are
                // kept only when the introductory price cleans to a non-empty string; otherwise
                // they stay empty or zero.
                if (trialPriceCleanedValue.isNotEmpty()) {
                    trialPriceCleaned = trialPriceCleanedValue
                    val introductoryCycles = skuDetails.introductoryPriceCycles
                    trialCode = introductoryCycles
                    val introductoryPricePeriod = skuDetails.introductoryPricePeriod
                    trialPeriod = introductoryPricePeriod
                }
                // A null subscription period becomes an empty string for rawPeriod.
                val rawJson = skuDetails.subscriptionPeriod.orEmpty()

                withContext(Dispatchers.Main) {
                    if (priceCleanedValue.isEmpty()) {
                        dialog.showLoadError(true)
                    } else {
                        onPriceLoaded(
                            priceCleanedValue, periodTextValue, trialPriceCleaned, trialPeriod,
                            trialCode, priceAmountMicros, priceCurrency, rawJson
                        )
                    }
                }
            } else {
                withContext(Dispatchers.Main) { dialog.showLoadError(true) }
            }
        }
    }
}
