/*
 * Resolves subscription pricing for the product keyed by priceHtml and hands it to onPriceReady on
 * the main thread. It uses the shared BillingManager, reading ProductDetails pricing phases when
 * billing is available and SkuDetails otherwise. Phases are folded into a regular price, a
 * free-trial length in days, and an introductory price and period. When a lookup finds nothing or
 * no regular price results, activity.handleOfferLoad(true) is called instead. Because invoke
 * suspends, it must be called from a coroutine.
 */
package app.paywall2

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionPriceFormatter2(
    private val priceHtml: String,
    private val activity: PaywallOfferActivity,
    private val onPriceReady: (
        originalPrice: String,
        originalCycle: String,
        introductoryPrice: String,
        introductoryCycle: String,
        paymentMode: Int,
        rawPrice: Long,
        currency: String,
        subscriptionPeriod: String
    ) -> Unit
) {

    suspend operator fun invoke() {
        // BillingManager.instance is created on first use and then reused by later calls.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val billingManager = BillingManager.instance!!
        
        // Product details when available, otherwise SkuDetails
        if (billingManager.isBillingAvailable()) {
            // priceHtml is the product lookup key; a null result ends in handleOfferLoad(true).
            val productDetails = billingManager.findProductDetails(priceHtml)
            
            if (productDetails != null) {
                // First subscription offer
                val offerDetails = productDetails.subscriptionOfferDetails?.get(0)
                
                if (offerDetails != null) {
                    val pricingPhases = offerDetails.pricingPhases
                    
                    // An empty phase list yields no price, so the offer load handler runs instead
                    // of onPriceReady.
                    if (pricingPhases.pricingPhaseList.isNotEmpty()) {
                        // These defaults are what onPriceReady receives for any field that no
                        // phase fills; an originalPrice that stays empty is treated as failure.
                        var originalPrice = ""
                        var originalCycle = ""
                        var priceAmountMicros: Long = 0
                        var currency: String = ""
                        var introductoryPrice = ""
                        var introductoryCycle = ""
                        var introPaymentMode = 0
                        var subscriptionPeriod = ""
                        
                        // Each phase overwrites the fields of its branch, so when several phases
                        // hit the same branch, the last one wins.
                        for (pricingPhase in pricingPhases.pricingPhaseList) {
                            val recurrenceMode = pricingPhase.recurrenceMode
                            val formattedPrice = pricingPhase.formattedPrice
                            val microPrice = pricingPhase.priceAmountMicros
                            val billingPeriod = pricingPhase.billingPeriod
                            
                            // Recurrence mode 0 selects the regular-price branch; every other mode
                            // goes to the trial or introductory branch, split by whether the phase
                            // costs zero micros.
                            if (recurrenceMode == 0) {
                                // Regular subscription price
                                originalPrice = PriceFormatter.formatPrice(formattedPrice)
                                priceAmountMicros = microPrice
                                currency = pricingPhase.priceCurrencyCode
                                subscriptionPeriod = billingPeriod
                            } else {
                                // Trial period
                                if (microPrice == 0L) {
                                    // Free trial, length in days
                                    val days = try {
                                        // Months count as 30 days: P1M gives 1*30+0=30, P2W parses
                                        // to 14 days and gives 14, and P1Y gives 12*30=360.
                                        val period = java.time.Period.parse(billingPeriod)
                                        (period.toTotalMonths() * 30 + period.days).toString()
                                    } catch (e: Throwable) {
                                        // Reached only if parsing throws; any period not listed
                                        // here gives an empty cycle string.
                                        when (billingPeriod) {
                                            "P3D" -> "3"
                                            "P1W" -> "7"
                                            "P1D" -> "1"
                                            else -> ""
                                        }
                                    }
                                    originalCycle = days
                                    // Both trial kinds store the phase's recurrence mode as the
                                    // payment mode passed to onPriceReady.
                                    introPaymentMode = recurrenceMode
                                } else {
                                    // Introductory price period
                                    introductoryPrice = PriceFormatter.formatPrice(formattedPrice)
                                    // The introductory cycle keeps the raw billing period text,
                                    // while the free-trial cycle is converted to days.
                                    introductoryCycle = billingPeriod
                                    introPaymentMode = recurrenceMode
                                }
                            }
                        }
                        
                        // Deliver the prices on the main thread
                        withContext(Dispatchers.Main) {
                            // Even when phases exist, the absence of a regular phase leaves no
                            // price to show.
                            if (originalPrice.isEmpty()) {
                                activity.handleOfferLoad(true)
                            } else {
                                onPriceReady(
                                    originalPrice,
                                    originalCycle,
                                    introductoryPrice,
                                    introductoryCycle,
                                    introPaymentMode,
                                    priceAmountMicros,
                                    currency,
                                    subscriptionPeriod
                                )
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            activity.handleOfferLoad(true)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        activity.handleOfferLoad(true)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    activity.handleOfferLoad(true)
                }
            }
        } else {
            // Fallback to SkuDetails
            val skudetails = billingManager.findSkuDetails(priceHtml)
            
            // SkuDetails path with the same contract: a null lookup or an empty formatted price
            // leads to handleOfferLoad(true).
            if (skudetails != null) {
                val sPrice = PriceFormatter.formatPrice(skudetails.introductoryPrice)
                val oPrice = PriceFormatter.formatPrice(skudetails.price)
                val oCycle = PriceFormatter.formatPeriod(skudetails.freeTrialPeriod)
                val rawPrice: Long = skudetails.priceAmountMicros
                val currency: String = skudetails.priceCurrencyCode
                var iCycle = ""
                var iMode = 0
                // The introductory cycle and count are read only when an introductory price was
                // formatted; otherwise they stay empty and 0.
                if (sPrice.isNotEmpty()) {
                    // In this path the payment-mode argument carries introductoryPriceCycles
                    // rather than a recurrence mode.
                    iMode = skudetails.introductoryPriceCycles
                    iCycle = skudetails.introductoryPricePeriod
                }
                // Defaulting to empty ensures onPriceReady receives a non-null period string.
                val subscription_period = skudetails.subscriptionPeriod ?: ""
                // Both outcomes are delivered on Dispatchers.Main, as in the ProductDetails path.
                withContext(Dispatchers.Main) {
                    if (oPrice.isEmpty()) {
                        activity.handleOfferLoad(true)
                    } else {
                        onPriceReady(oPrice, oCycle, sPrice, iCycle, iMode, rawPrice, currency, subscription_period)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    activity.handleOfferLoad(true)
                }
            }
        }
    }
}
