package app.paywall2

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.android.billingclient.api.SkuDetails
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Period

fun interface ChromeCastVolumeUpAction {
    suspend operator fun invoke()
}

/**
 * onLoaded receives the regular price, trial, intro price, intro period, intro cycles, regular
 * micros and currency, in that order. It runs at most once, and only when no failure is shown.
 */
fun ChromeCastVolumeUpAction(
    skuId: String,
    activity: ConnectSuccessPaywallActivity,
    onLoaded: (String, String, String, String, Int, Long, String) -> Unit
): ChromeCastVolumeUpAction = ChromeCastVolumeUpActionImpl(skuId, activity, onLoaded)

private class ChromeCastVolumeUpActionImpl(
private val skuId: String, private val activity: ConnectSuccessPaywallActivity, private val onLoaded: (String, String, String, String, Int, Long, String) -> Unit
): ChromeCastVolumeUpAction {
    override suspend fun invoke() {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val billingAvailable = BillingManager.instance!!.isBillingAvailable()
        if (billingAvailable) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val productDetailsInfo = BillingManager.instance!!.findProductDetails(skuId)
            if (productDetailsInfo == null) {
                withContext(Dispatchers.Main) { ConnectSuccessPaywallActivity.showLoadFailure(activity) }
                return
            }
            val offer = productDetailsInfo.subscriptionOfferDetails?.get(0)
            if (offer == null) {
                withContext(Dispatchers.Main) { ConnectSuccessPaywallActivity.showLoadFailure(activity) }
                return
            }
            val phases = offer.pricingPhases.pricingPhaseList
            if (phases.isEmpty()) {
                withContext(Dispatchers.Main) { ConnectSuccessPaywallActivity.showLoadFailure(activity) }
                return
            }
            var regularFormatted = ""
            var trialDays = ""
            var introFormatted = ""
            var introPeriod = ""
            var introCycles = 0
            var regularMicros = 0L
            var currency = ""
            for (phase in phases) {
                val cycleCount = phase.billingCycleCount
                val formattedPrice = phase.formattedPrice
                val micros = phase.priceAmountMicros
                // A phase with a non-zero cycle count is taken as the trial or intro phase. A zero
                // count is taken as the regular recurring price. If several phases match, the last
                // one wins.
                if (cycleCount != 0) {
                    introCycles = cycleCount
                    val period = phase.billingPeriod
                    // A zero price marks a free trial. For example, "P1M" gives 30 days and "P2W"
                    // gives 14.
                    if (micros == 0L) {
                        // Free trial: its length in days, with fixed values when the period cannot be parsed
                        trialDays = runCatching { val pp = Period.parse(period); (pp.toTotalMonths()*30 + pp.days).toString() }.getOrNull()
                            ?: when (period) { "P1D"->"1"; "P3D"->"3"; "P1W"->"7"; else->"" }
                    } else {
                        introFormatted = PriceFormatter.formatPrice(formattedPrice)
                        introPeriod = period
                    }
                } else {
                    regularMicros = micros
                    currency = phase.priceCurrencyCode
                    regularFormatted = PriceFormatter.formatPrice(formattedPrice)
                }
            }
            // The callback and failure display both run on the main thread.
            withContext(Dispatchers.Main) {
                // A regular price is required: offers with only trial or intro phases still report
                // failure.
                if (regularFormatted.isEmpty()) {
                    ConnectSuccessPaywallActivity.showLoadFailure(activity)
                } else {
                    onLoaded(regularFormatted, trialDays, introFormatted, introPeriod, introCycles, regularMicros, currency)
                }
            }
            return
        }
        // When billing is reported unavailable, prices come from the SkuDetails lookup instead.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val skuDetails: SkuDetails? = BillingManager.instance!!.findSkuDetails(skuId)
        var introPrice = ""
        var period = ""
        var trialCycle = 0
        if (skuDetails != null) {
            introPrice = PriceFormatter.formatPrice(skuDetails.introductoryPrice)
            val price = PriceFormatter.formatPrice(skuDetails.price)
            // This path passes the formatted trial period, not a day count as in the branch above.
            val trialPeriod = PriceFormatter.formatPeriod(skuDetails.freeTrialPeriod)
            val micros = skuDetails.priceAmountMicros
            val currency = skuDetails.priceCurrencyCode
            // Cycles and period are read only when an intro price exists. Otherwise they stay 0
            // and empty.
            if (introPrice.isNotEmpty()) {
                trialCycle = skuDetails.introductoryPriceCycles
                period = skuDetails.introductoryPricePeriod
            }
            withContext(Dispatchers.Main) {
                if (price.isEmpty()) {
                    ConnectSuccessPaywallActivity.showLoadFailure(activity)
                } else {
                    onLoaded(price, trialPeriod, introPrice, period, trialCycle, micros, currency)
                }
            }
            return
        }
        withContext(Dispatchers.Main) { ConnectSuccessPaywallActivity.showLoadFailure(activity) }
    }
}
