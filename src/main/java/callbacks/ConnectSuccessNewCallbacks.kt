package callbacks

import app.remoteconfig.BillingManager
import app.remoteconfig.PriceFormatter
import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallNewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Period

// The billing callbacks of ConnectSuccessPaywallNewActivity, written from its calls.

/** The billing set-up result: ready binds the shown plan; a failure takes the load-failed path. */
class LoadIapCallback(private val activity: ConnectSuccessPaywallNewActivity) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        activity.runOnUiThread {
            activity.canPurchase = true
            if (ready) activity.loadIapConfig() else activity.handleLoadFailed()
        }
    }
}

/** The result of the reload button's set-up, handled as the first load's. */
class ReloadIapCallback(private val activity: ConnectSuccessPaywallNewActivity) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) = LoadIapCallback(activity).invoke(ready)
}

/** The one delayed retry after a failed load: a second failure shows the load-failed layout. */
class RetryLoadAction(private val activity: ConnectSuccessPaywallNewActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isAlive()) return
        activity.canRetry = false
        activity.reloadIap()
    }
}

/**
 * Reads a subscription's base price, its paid intro price and its free-trial days from the
 * store's product details; hands them to [onLoaded] on the main thread, or takes the load-failed
 * path when there is no price.
 */
class SubsPriceLoader(
    private val productId: String,
    private val activity: ConnectSuccessPaywallNewActivity,
    private val onLoaded: (String, String, String) -> Unit,
) {
    suspend fun load() {
        val phases = BillingManager.instance?.findProductDetails(productId)
            ?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
        var price = ""
        var offerPrice = ""
        var trialDays = ""
        for (phase in phases) {
            when {
                phase.billingCycleCount == 0 -> price = PriceFormatter.stripTags(phase.formattedPrice)
                phase.priceAmountMicros == 0L -> trialDays = runCatching {
                    Period.parse(phase.billingPeriod).let { (it.toTotalMonths() * 30 + it.days).toString() }
                }.getOrDefault("")
                else -> offerPrice = PriceFormatter.stripTags(phase.formattedPrice)
            }
        }
        withContext(Dispatchers.Main) {
            if (price.isEmpty()) activity.handleLoadFailed() else onLoaded(price, offerPrice, trialDays)
        }
    }
}

/** Reads a lifetime product's one-time price, as [SubsPriceLoader] does for a subscription. */
class LifetimePriceLoader(
    private val productId: String,
    private val activity: ConnectSuccessPaywallNewActivity,
    private val onLoaded: (String) -> Unit,
) {
    suspend fun load() {
        val price = PriceFormatter.stripTags(
            BillingManager.instance?.findProductDetails(productId)?.oneTimePurchaseOfferDetails?.formattedPrice
        )
        withContext(Dispatchers.Main) {
            if (price.isEmpty()) activity.handleLoadFailed() else onLoaded(price)
        }
    }
}

/** Shows the subscription's prices and keeps them for the placement's next open. */
class SubsPriceCallback(private val activity: ConnectSuccessPaywallNewActivity) : (String, String, String) -> Unit {
    override fun invoke(price: String, offerPrice: String, trialDays: String) {
        val prices = Triple(price, offerPrice, trialDays)
        if (activity.screenName == "CONNECT_SUCCESS_ONBOARDING") {
            BillingManager.instance?.iapRemoteOnboarding = prices
        } else {
            BillingManager.instance?.iapRemoteInApp = prices
        }
        activity.showSubPrice(price, offerPrice, trialDays)
    }
}

/** Shows the lifetime price. */
class LifetimePriceCallback(private val activity: ConnectSuccessPaywallNewActivity) : (String) -> Unit {
    override fun invoke(price: String) = activity.showLifetimePrice(price)
}

/**
 * Continue on a subscription: a subscription already owned is reported as bought; otherwise the
 * store's purchase flow starts (its result comes through the purchase listener).
 */
class SubscribeCallback(
    private val activity: ConnectSuccessPaywallNewActivity,
    private val productId: String,
) : (Boolean, Purchase?) -> Unit {
    override fun invoke(owned: Boolean, purchase: Purchase?) {
        activity.runOnUiThread {
            if (owned) {
                activity.onPurchaseResult(true)
            } else {
                BillingManager.instance!!.purchaseSubscription(activity, productId) { launched, _ ->
                    if (!launched) activity.runOnUiThread { activity.showFailed(activity.getString(R.string.load_failed)) }
                }
            }
        }
    }
}

/** Continue on a lifetime product, as [SubscribeCallback] does for a subscription. */
class BuyLifetimeCallback(
    private val activity: ConnectSuccessPaywallNewActivity,
    private val productId: String,
) : (Boolean, String?, Purchase?) -> Unit {
    override fun invoke(owned: Boolean, ownedId: String?, purchase: Purchase?) {
        activity.runOnUiThread {
            if (owned) {
                activity.onPurchaseResult(true)
            } else {
                BillingManager.instance!!.purchaseInApp(activity, productId) { launched, _ ->
                    if (!launched) activity.runOnUiThread { activity.showFailed(activity.getString(R.string.load_failed)) }
                }
            }
        }
    }
}
