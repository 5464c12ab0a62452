package app.paywall2

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import java.time.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the subscription's first offer and reports its prices on the main thread, or calls
 * retryOrShowError there and skips the callback.
 */
internal suspend fun convertHtmlPriceSubScripting(
    skuId: String,
    activity: HowTrialPaywallActivity,
    callback: (price: String, trialPeriod: String, introPrice: String, introPeriod: String, introCycles: Int, priceMicros: Long, currencyCode: String) -> Unit
) {
    // Creates the shared BillingManager on first use so the line below never sees null.
    if (BillingManager.instance == null) BillingManager.instance = BillingManager()
    val billingManager = BillingManager.instance!!

    if (billingManager.isBillingAvailable()) {
        // ProductDetails path
        val productDetails = billingManager.findProductDetails(skuId)
        // Only the first offer is read; any other offers are ignored.
        val offer = productDetails?.subscriptionOfferDetails?.get(0)
        if (offer == null) {
            withContext(Dispatchers.Main) { HowTrialPaywallActivity.retryOrShowError(activity) }
            return
        }

        var price = ""
        var introPeriod = ""
        var priceMicros = 0L
        var currencyCode = ""
        var introCycles = 0
        var introPrice = ""
        var trialPeriod = ""

        offer.pricingPhases.pricingPhaseList.forEach { phase ->
            val cycles = phase.billingCycleCount
            val formattedPrice = phase.formattedPrice
            val pMicros = phase.priceAmountMicros
            val period = phase.billingPeriod

            // A nonzero cycle count marks a limited phase. If there are several, the last one's
            // cycles win.
            if (cycles != 0) {
                // Phase with a limited number of cycles: free trial or intro offer
                introCycles = cycles
                if (pMicros == 0L) {
                    try {
                        val d = Period.parse(period)
                        // Trial length in days, with months counted as 30. P1M gives 30, P1Y gives
                        // 360, P1W gives 7.
                        trialPeriod = (d.toTotalMonths()*30 + d.days).toString()
                    } catch (e: Throwable) {
                        // Used only when the period fails to parse.
                        trialPeriod = when(period) {
                            "P1D" -> {"1"}
                            "P1W" -> {"7"}
                            "P3D" -> {"3"}
                            else -> ""
                        }
                    }
                } else {
                    introPrice = PriceFormatter.convertHtmlPrice(formattedPrice)
                    introPeriod = period
                }
            } else {
                // Base phase that recurs without limit
                priceMicros = pMicros
                currencyCode = phase.priceCurrencyCode
                price = PriceFormatter.convertHtmlPrice(formattedPrice)
            }
        }

        withContext(Dispatchers.Main) {
            // An empty price means no open-ended base phase was found, so the callback is skipped.
            if (price.isEmpty()) {
                HowTrialPaywallActivity.retryOrShowError(activity)
                return@withContext
            }
            callback(price, trialPeriod, introPrice, introPeriod, introCycles, priceMicros, currencyCode)
        }
    } else {
        // SkuDetails fallback
        val skuDetails = billingManager.findSkuDetails(skuId)
        if (skuDetails == null) {
            withContext(Dispatchers.Main) { HowTrialPaywallActivity.retryOrShowError(activity) }
            return
        }

        val introPrice = PriceFormatter.convertHtmlPrice(skuDetails.introductoryPrice)
        val introPeriod: String
        val introCycles: Int
        val price = PriceFormatter.convertHtmlPrice(skuDetails.price)
        val trialPeriod = PriceFormatter.convertHtmlPeriod(skuDetails.freeTrialPeriod)
        val priceMicros = skuDetails.priceAmountMicros
        val currencyCode = skuDetails.priceCurrencyCode
        // Intro cycles and period are reported only when there is an intro price.
        if (introPrice.isEmpty()) {
            introCycles = 0
            introPeriod = ""
        } else {
            introCycles = skuDetails.introductoryPriceCycles
            introPeriod = skuDetails.introductoryPricePeriod
        }

        withContext(Dispatchers.Main) {
            if (price.isEmpty()) {
                HowTrialPaywallActivity.retryOrShowError(activity)
                return@withContext
            }
            callback(price, trialPeriod, introPrice, introPeriod, introCycles, priceMicros, currencyCode)
        }
    }
}
