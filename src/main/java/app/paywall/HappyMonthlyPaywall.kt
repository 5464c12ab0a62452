package app.paywall

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.HappyMonthlyPaywallActivity
import databinding.LayoutPaywallHappyMonthlyBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The happy-monthly paywall's billing set-up result (HappyMonthlyPaywallActivity.startPurchase):
 * ready binds the plan; a failure takes the screen's load-failed path, which retries once.
 */
class PurchaseCallback(private val activity: HappyMonthlyPaywallActivity) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        activity.runOnUiThread {
            activity.showProgress(false)
            activity.canStartPurchase = true
            if (ready) {
                activity.bindIapConfig()
            } else {
                activity.handleLoadState()
                // The one retry is scheduled; a second failure shows the load-failed layout.
                activity.canRetry = false
            }
        }
    }
}

/** Shows a subscription's price with its period, the price highlighted, and the renewal note. */
class SubscriptionCallback(
    private val activity: HappyMonthlyPaywallActivity,
    private val binding: LayoutPaywallHappyMonthlyBinding
) : (String) -> Unit {
    override fun invoke(price: String) {
        val text = price + "/" + activity.getPeriodName(activity.iapConfig?.time)
        binding.tvValueIap.text = activity.highlightSubstring(text, price)
        binding.txtDes.text = activity.getString(R.string.auto_renew_cancel_anytime)
    }
}

/** Shows a lifetime product's one-time price. */
class LifetimeCallback(
    private val activity: HappyMonthlyPaywallActivity,
    private val binding: LayoutPaywallHappyMonthlyBinding
) : (String) -> Unit {
    override fun invoke(price: String) {
        binding.tvValueIap.text = activity.highlightSubstring(price, price)
    }
}

/**
 * Reads a subscription's base-plan price (the phase without billing cycles) from the store's
 * product details and hands it to [onLoaded] on the main thread; no details or no price takes
 * the screen's load-failed path.
 */
suspend fun loadSubscription(productId: String, activity: HappyMonthlyPaywallActivity, onLoaded: (String) -> Unit) {
    if (BillingManager.instance == null) BillingManager.instance = BillingManager()
    val phases = BillingManager.instance!!.findProductDetails(productId)
        ?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
    val price = PriceFormatter.stripTags(phases.lastOrNull { it.billingCycleCount == 0 }?.formattedPrice)
    withContext(Dispatchers.Main) {
        if (price.isEmpty()) activity.handleLoadState() else onLoaded(price)
    }
}

/** Reads a lifetime product's one-time price, as [loadSubscription] does for a subscription. */
suspend fun loadLifetime(productId: String, activity: HappyMonthlyPaywallActivity, onLoaded: (String) -> Unit) {
    if (BillingManager.instance == null) BillingManager.instance = BillingManager()
    val details = BillingManager.instance!!.findProductDetails(productId)
    val price = PriceFormatter.stripTags(details?.oneTimePurchaseOfferDetails?.formattedPrice)
    withContext(Dispatchers.Main) {
        if (price.isEmpty()) activity.handleLoadState() else onLoaded(price)
    }
}
