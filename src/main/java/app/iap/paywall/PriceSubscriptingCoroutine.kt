/*
 * Looks up a subscription product through the shared BillingManager and passes its formatted
 * prices, trial length and billing details to a callback on the main thread. When
 * isBillingAvailable() returns false it reads a legacy SkuDetails record. Otherwise it reads the
 * first offer of a ProductDetails and walks its pricing phases. A missing record, offer or phase
 * list, or an empty main price, makes it call updateIapState(true) on the dialog instead of the
 * callback.
 */
package app.iap.paywall

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import java.time.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PriceSubscriptingCoroutine(
    private val skuId: String,
    private val dialog: PaywallBlockChannelDialog,
    private val onPricesReady: (
        weeklyFormatted: String?,
        trialDays: String,
        bannerFormatted: String,
        yearlyFormatted: String,
        billingPeriodCount: Int,
        priceAmountMicros: Long,
        currencyCode: String,
        billingPeriod: String
    ) -> Unit
) {

    suspend operator fun invoke() {
        // Creates the shared BillingManager on first use, so the non-null assertion on the next
        // line holds.
        if (BillingManager.instance == null) BillingManager.instance = BillingManager()
        val billingManager = BillingManager.instance!!
        // A false result selects the legacy SkuDetails path below, and a true result selects the
        // ProductDetails path.
        val isV6 = billingManager.isBillingAvailable()

        // Legacy SkuDetails path
        if (!isV6) {
            // With no details for skuId, it calls updateIapState(true) on the main thread and the
            // call ends there.
            val skuDetails = billingManager.findSkuDetails(skuId) ?: return@invoke withContext(
                Dispatchers.Main
            ) {
                dialog.updateIapState(true)
            }
            val bannerPriceRight = PriceFormatter.formatPrice(skuDetails.introductoryPrice)
            val bannerPriceLeft = PriceFormatter.formatPrice(skuDetails.price)
            val trialPeriod = PriceFormatter.formatPeriod(skuDetails.freeTrialPeriod)
            val priceAmountMicros = skuDetails.priceAmountMicros
            val currency = skuDetails.priceCurrencyCode
            var introCycles = 0
            var introPeriodString = ""
            // Intro cycles and period are read only when an introductory price formats to a
            // non-empty string; otherwise they stay 0 and empty.
            if (bannerPriceRight.isNotEmpty()) {
                introCycles = skuDetails.introductoryPriceCycles
                introPeriodString = skuDetails.introductoryPricePeriod
            }
            val subscriptionPeriod = skuDetails.subscriptionPeriod ?: ""
            // The callback slots are filled in this order: regular price, trial, intro price,
            // intro period, intro cycles, micros, currency and subscription period.
            withContext(Dispatchers.Main) {
                if (bannerPriceLeft.isEmpty()) {
                    dialog.updateIapState(true)
                } else {
                    onPricesReady(
                        bannerPriceLeft, trialPeriod, bannerPriceRight, introPeriodString,
                        introCycles, priceAmountMicros, currency, subscriptionPeriod
                    )
                }
            }

            return@invoke
        }

        val productDetails = billingManager.findProductDetails(skuId)
            ?: return@invoke withContext(Dispatchers.Main) {
                dialog.updateIapState(true)
            }
        // Only the first subscription offer is used; a null offer list ends the call through
        // updateIapState(true).
        val subOffer = productDetails.subscriptionOfferDetails?.get(0)
            ?: return@invoke withContext(Dispatchers.Main) {
                dialog.updateIapState(true)
            }

        // An empty phase list is handled the same way as a missing one.
        val pricingPhaseList = subOffer.pricingPhases.pricingPhaseList.takeIf { it.isNotEmpty() }
            ?: return@invoke withContext(Dispatchers.Main) {
                dialog.updateIapState(true)
            }

        // Each value stays empty or zero unless a matching phase sets it, and when several phases
        // match, the last one wins.
        var weeklyPriceString = ""
        var weeklyTrialDays = ""
        var yearlyPriceString = ""
        var yearlyBillingPeriod = ""
        var billingPeriodCount = 0
        var priceAmountMicros = 0L
        var currencyCode = ""
        var billingPeriod: String = ""

        for (phase in pricingPhaseList) {
            val count = phase.billingCycleCount
            val priceId = phase.formattedPrice
            val priceMicros = phase.priceAmountMicros
            val phasePeriod = phase.billingPeriod

            when {
                // A nonzero billingCycleCount marks a finite phase, while a count of 0 marks the
                // recurring price; billingPeriodCount keeps the last finite count.
                count != 0 -> {
                    billingPeriodCount = count
                    // A finite phase priced at zero micros is treated as a free trial.
                    if (priceMicros == 0L) {
                        // Free trial length in days, with fixed fallbacks when the period can't be parsed
                        val trialDays = runCatching {
                            val parsedPeriod = Period.parse(phasePeriod)
                            // Months count as 30 days each, and years fold into total months, so
                            // P1M gives 30 and P1M3D gives 33; weeks parse into days, so P1W gives
                            // 7.
                            val days = parsedPeriod.days.plus(parsedPeriod.toTotalMonths() * 30)
                            days.toString()
                        }
                        // The fixed strings are used only when Period.parse throws.
                        weeklyTrialDays = if (trialDays.isFailure) {
                            when (phasePeriod) {
                                "P1W" -> {
                                    "7"
                                }

                                "P1D" -> {
                                    "1"
                                }

                                "P3D" -> {
                                    "3"
                                }

                                else -> {
                                    ""
                                }
                            }
                        } else {
                            trialDays.getOrThrow()
                        }
                    } else {
                        // A paid finite phase fills the yearly slots with its formatted price and
                        // period.
                        yearlyPriceString = PriceFormatter.formatPrice(priceId)
                        yearlyBillingPeriod = phasePeriod
                    }
                }

                else -> {
                    // The recurring phase supplies the main price, its micros, its currency and
                    // its billing period.
                    priceAmountMicros = priceMicros
                    currencyCode = phase.priceCurrencyCode
                    weeklyPriceString = PriceFormatter.formatPrice(priceId)
                    billingPeriod = phasePeriod
                }
            }

        }
        withContext(Dispatchers.Main) {
            // The main price is empty when no recurring phase set it, or when its price formatted
            // to an empty string.
            if (weeklyPriceString.isEmpty()) {
                dialog.updateIapState(true)
            } else {
                onPricesReady(
                    weeklyPriceString,
                    weeklyTrialDays,
                    yearlyPriceString,
                    yearlyBillingPeriod,
                    billingPeriodCount,
                    priceAmountMicros,
                    currencyCode,
                    billingPeriod
                )
            }
        }
    }

}
