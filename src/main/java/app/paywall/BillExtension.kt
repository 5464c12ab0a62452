package app.paywall

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.BillBinding
import app.binding.CountdownIapBinding
import app.remote.view.showView
import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import java.text.NumberFormat
import java.time.Period
import java.util.Calendar
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun highlightPrices(
    activity: BillActivity,
    fullText: String,
    endPrice: String,
    price2: String,
    colorResId: Int
): SpannableString {
    val spannable = SpannableString(fullText)
    val color = ContextCompat.getColor(activity, colorResId)

    fun setSpanFor(price: String) {
        // Only the first occurrence is styled. indexOf returns -1 when the price is absent, and
        // then nothing is applied.
        val start = fullText.indexOf(price)
        val end = start + price.length
        if (start >= 0 && end <= fullText.length) {
            spannable.setSpan(
                ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    setSpanFor(endPrice)
    // An empty price2 means there is no second price; indexOf("") would match at 0.
    if (price2.isNotEmpty()) setSpanFor(price2)
    return spannable
}

fun formatMonthlyPrice(priceAmountMicros: Long, currencyCode: String): String {
    val formatter = NumberFormat.getCurrencyInstance().apply {
        maximumFractionDigits = 2
        // Currency.getInstance throws IllegalArgumentException for an unknown or empty code.
        this.currency = Currency.getInstance(currencyCode)
    }
    // Spreads the price over 12 months, using float math, so only about seven significant digits
    // survive. Example: 59_990_000 micros is 59.99, which divided by 12 is about 4.999 and is
    // shown as 5.00 in the default locale's currency format.
    return formatter.format(priceAmountMicros / 12f / 1_000_000)
}

fun convertHtmlPriceLifeTime(
    activity: BillActivity,
    keyPremium: String,
    onResult: (String) -> Unit
) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        // Created on first use so the non-null assertion below holds.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val finder = BillingManager.instance!!
        // A true result reads ProductDetails; otherwise the SkuDetails path is used.
        if (finder.canFindSkuPrice()) {
            val productDetails = finder.getProductDetails(keyPremium)
            if (productDetails != null) {
                val formattedPrice = PriceFormatter.stripTags(
                    productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                )
                // Empty when the product has no one-time purchase offer.
                val currencyCode = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                // Assigned on the IO dispatcher, before the price is delivered on Main.
                activity.currency = currencyCode
                withContext(Dispatchers.Main) {
                    // An empty price is treated as a failed load, not passed on.
                    if (formattedPrice.isEmpty()) activity.showLoadStatus(true)
                    else onResult(formattedPrice)
                }
            } else {
                withContext(Dispatchers.Main) { activity.showLoadStatus(true) }
            }
        } else {
            val skuDetails = finder.getSkuDetails(keyPremium)
            if (skuDetails != null) {
                val formattedPrice = PriceFormatter.stripTags(skuDetails.price)
                val currencyCode = skuDetails.priceCurrencyCode
                activity.currency = currencyCode
                withContext(Dispatchers.Main) {
                    if (formattedPrice.isEmpty()) activity.showLoadStatus(true)
                    else onResult(formattedPrice)
                }
            } else {
                withContext(Dispatchers.Main) { activity.showLoadStatus(true) }
            }
        }
    }
}

fun convertHtmlPriceSubScripting(
    activity: BillActivity,
    keyPremium: String,
    onResult: (price: String, trialDays: String, introPrice: String, introPeriod: String, introCycleCount: Int, priceAmountMicros: Long, currency: String) -> Unit
) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val priceFinder = BillingManager.instance!!

        if (priceFinder.canFindSkuPrice()) {
            priceFinder.getProductDetails(keyPremium)?.let { productDetails ->
                productDetails.subscriptionOfferDetails?.get(0)?.let { offerDetails ->
                    val pricingPhases = offerDetails.pricingPhases.pricingPhaseList
                    if (pricingPhases.isNotEmpty()) {
                        var trialPrice = ""
                        var introDays = ""
                        var introPrice = ""
                        var introBillingPeriod = ""
                        var priceAmountMicros = 0L
                        var currency = ""
                        var introCycleCount = 0

                        pricingPhases.forEach { pricingPhase ->
                            val cycleCount = pricingPhase.billingCycleCount
                            val formattedPrice = pricingPhase.formattedPrice
                            val priceMicros = pricingPhase.priceAmountMicros

                            // A phase without billing cycles is the base plan; the others are trial or intro phases.
                            if (cycleCount == 0) {
                                priceAmountMicros = priceMicros
                                currency = pricingPhase.priceCurrencyCode
                                trialPrice = PriceFormatter.stripTags(formattedPrice)
                            } else {
                                // If several phases have cycles, the last one in the list sets the
                                // count, intro price and period.
                                introCycleCount = cycleCount
                                val billingPeriod = pricingPhase.billingPeriod
                                // A free phase with cycles is read as a trial length in days, with
                                // a month counted as 30 days. For example, "P1W" parses to 7 days
                                // and gives "7", and "P1Y" is 12 months and gives "360".
                                if (priceMicros == 0L) {
                                    introDays = runCatching {
                                        val period = Period.parse(billingPeriod)
                                        (period.days + period.toTotalMonths() * 30).toString()
                                    }.getOrElse {
                                        // Used only when Period.parse throws. Any period not in
                                        // this table yields an empty string.
                                        when (billingPeriod) {
                                            "P1D" -> "1"
                                            "P1W" -> "7"
                                            "P3D" -> "3"
                                            else -> ""
                                        }
                                    }
                                } else {
                                    introPrice = PriceFormatter.stripTags(formattedPrice)
                                    introBillingPeriod = billingPeriod
                                }
                            }
                        }

                        withContext(Dispatchers.Main) {
                            // A missing base-plan price counts as a failed load even if intro
                            // phases were found.
                            if (trialPrice.isEmpty()) activity.showLoadStatus(true)
                            else onResult(
                                trialPrice,
                                introDays,
                                introPrice,
                                introBillingPeriod,
                                introCycleCount,
                                priceAmountMicros,
                                currency
                            )
                        }
                        // This is set only after onResult has run on Main, so the callback still
                        // sees the previous activity.currency.
                        activity.currency = currency
                    } else {
                        withContext(Dispatchers.Main) { activity.showLoadStatus(true) }
                    }
                } ?: withContext(Dispatchers.Main) { activity.showLoadStatus(true) }
            } ?: withContext(Dispatchers.Main) { activity.showLoadStatus(true) }
        } else {
            val skuDetails = priceFinder.getSkuDetails(keyPremium)
            if (skuDetails != null) {
                // The intro cycles and period are used only when an intro price exists; otherwise
                // they are 0 and "".
                val formattedPrice = PriceFormatter.stripTags(skuDetails.introductoryPrice)
                val trialPrice = PriceFormatter.stripTags(skuDetails.price)
                // In this path the trialDays argument carries the formatted free-trial period,
                // while introPeriod stays the raw introductoryPricePeriod.
                val trialDay = PriceFormatter.formatPeriod(skuDetails.freeTrialPeriod)
                val priceAmountMicros = skuDetails.priceAmountMicros
                val currency = skuDetails.priceCurrencyCode
                val cycle: Int
                val introDays: String
                if (formattedPrice.isNotEmpty()) {
                    cycle = skuDetails.introductoryPriceCycles
                    introDays = skuDetails.introductoryPricePeriod
                } else {
                    cycle = 0
                    introDays = ""
                }
                withContext(Dispatchers.Main) {
                    if (trialPrice.isEmpty()) activity.showLoadStatus(true)
                    else onResult(trialPrice, trialDay, formattedPrice, introDays, cycle, priceAmountMicros, currency)
                }
                // As in the ProductDetails path, this is set after onResult, so the callback sees
                // the old value.
                activity.currency = currency
            } else {
                withContext(Dispatchers.Main) { activity.showLoadStatus(true) }
            }
        }
    }
}

fun periodUpText(activity: BillActivity, period: String?): String = when (period) {
    "week" -> activity.getString(R.string.week_up)
    "month" -> activity.getString(R.string.month_up)
    "year" -> activity.getString(R.string.year_up)
    else -> ""
}

fun periodText(activity: BillActivity, period: String?): String = when (period) {
    "week" -> activity.getString(R.string.week)
    "month" -> activity.getString(R.string.month)
    "year" -> activity.getString(R.string.year)
    else -> ""
}

fun periodLabel(activity: BillActivity, period: String?, showYearly: Boolean): String = when (period) {
    "week" -> activity.getString(R.string.weekly)
    "month" -> activity.getString(R.string.monthly)
    "year" -> if (showYearly) activity.getString(R.string.yearly)
    else activity.getString(R.string.months, "12")
    else -> ""
}

fun firstFullAccessText(activity: BillActivity, period: String?): String = when (period) {
    "week" -> activity.getString(R.string.week_full_access)
    "month" -> activity.getString(R.string.first_full_access, activity.getString(R.string.monthly))
    "year" -> activity.getString(R.string.one_year_full_access_normal)
    else -> ""
}

fun showPaywallLayout10(activity: BillActivity) {
    // The listener is registered before inflate() so it receives the inflated view.
    activity.setFullScreen(activity)
    (activity.binding as BillBinding).paywallAllPlan.layoutResource = R.layout.layout_paywall_10
    (activity.binding as BillBinding).paywallAllPlan.setOnInflateListener(PaywallInflater(activity, 0))
    (activity.binding as BillBinding).paywallAllPlan.inflate()
}

fun showPaywallLayout11(activity: BillActivity) {
    activity.setFullScreen(activity)
    (activity.binding as BillBinding).paywallAllPlan.layoutResource = R.layout.layout_paywall_11
    (activity.binding as BillBinding).paywallAllPlan.setOnInflateListener(TrialPaywallInflateListener(0, activity))
    (activity.binding as BillBinding).paywallAllPlan.inflate()
}

fun showPaywallLayout6(activity: BillActivity) {
    activity.setFullScreen(activity)
    (activity.binding as BillBinding).paywall1.layoutResource = R.layout.layout_paywall_6
    (activity.binding as BillBinding).paywall1.setOnInflateListener(PaywallInflateListener(0, activity))
    (activity.binding as BillBinding).paywall1.inflate()
}

fun showPaywallLayout7(activity: BillActivity) {
    activity.setFullScreen(activity)
    (activity.binding as BillBinding).paywall1.layoutResource = R.layout.layout_paywall_7
    (activity.binding as BillBinding).paywall1.setOnInflateListener(PaywallInflateListener(1, activity))
    (activity.binding as BillBinding).paywall1.inflate()
}

fun showPaywallHaveTrial(activity: BillActivity) {
    activity.setFullScreen(activity)
    (activity.binding as BillBinding).paywall1.layoutResource =
        R.layout.layout_paywall_main_have_trial
    (activity.binding as BillBinding).paywall1.setOnInflateListener(TrialPaywallInflateListener(1, activity))
    (activity.binding as BillBinding).paywall1.inflate()
}

fun showPaywallToggleTrial(activity: BillActivity) {
    activity.setFullScreen(activity)
    (activity.binding as BillBinding).paywall1.layoutResource =
        R.layout.layout_paywall_main_toggle_trial
    (activity.binding as BillBinding).paywall1.setOnInflateListener(
        FlashSaleInflateListener(
            activity,
            1
        )
    )
    (activity.binding as BillBinding).paywall1.inflate()
}

/**
 * Called with the hundredths part of the remaining time.
 */
fun updateSecondsDisplay(seconds: Long, binding: CountdownIapBinding) {
    val milli1 = binding.milli1
    val milli2 = binding.milli2
    // Expects 0..99; larger values show only their first two digits. val2 from startCountdown is
    // always in that range.
    if (seconds >= 10) {
        milli1.text = seconds.toString()[0].toString()
        milli2.text = seconds.toString()[1].toString()
    } else {
        milli1.text = "0"
        milli2.text = seconds.toString()[0].toString()
    }
}

/**
 * Called with the whole seconds remaining.
 */
fun updateMinutesDisplay(minutes: Long, binding: CountdownIapBinding) {
    val second1 = binding.second1
    val second2 = binding.second2
    // Values of 100 or more show only their first two digits, so 123 shows as "12".
    if (minutes >= 10) {
        second1.text = minutes.toString()[0].toString()
        second2.text = minutes.toString()[1].toString()
    } else {
        second1.text = "0"
        second2.text = minutes.toString()[0].toString()
    }
}

fun startShakeAnimation(target: ViewGroup, activity: BillActivity) {
    // Clears any running animation so repeated calls restart the shake instead of stacking.
    target.clearAnimation()
    val shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_continue)
    target.startAnimation(shakeAnimation)
    shakeAnimation.setAnimationListener(
        BillAnimationListener(
            activity,
            target,
            shakeAnimation
        )
    )
}

fun startCountdown(activity: BillActivity, binding: CountdownIapBinding) {
    activity.handler.post(object : Runnable {
        override fun run() {
            if (activity.isAlive()) {
                // lastClickTime is used as the deadline, so this holds the milliseconds still
                // left. Example: 2345 ms left gives val1 = 2 whole seconds and val2 = 34
                // hundredths.
                activity.countdownEndTime = activity.lastClickTime - Calendar.getInstance().timeInMillis
                if (activity.countdownEndTime > 0) {
                    if (activity.countdownEndTime >= 1_000) {
                        val val1 = activity.countdownEndTime / 1_000
                        val val2 = (activity.countdownEndTime - val1 * 1_000) / 10
                        updateMinutesDisplay(val1, binding)
                        updateSecondsDisplay(val2, binding)
                    } else {
                        updateMinutesDisplay(0, binding)
                        updateSecondsDisplay(activity.countdownEndTime / 10, binding)
                    }
                } else {
                    // This clears every pending callback and message on this handler, not just
                    // this runnable.
                    activity.handler.removeCallbacksAndMessages(null)
                    activity.handlePaywallClose(false)
                }
            }
            // Ticks every 10 ms.
            activity.handler.postDelayed(this, 10)
        }
    })
}

fun hideLoadingBilling(activity: BillActivity) {
    // The billing loader is shown only for the onboarding and app-open paywall types.
    if (activity.currentPaywallKey == activity.onboardingPaywallType
        || activity.currentPaywallKey == activity.appOpenPaywallType
    ) {
        (activity.binding as BillBinding).layoutLoadingBilling.showView()
        (activity.binding as BillBinding).lotte.playAnimation()
    }
}
