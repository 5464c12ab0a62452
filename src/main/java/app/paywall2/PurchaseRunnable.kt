/*
 * Runs one of two paywall actions, chosen by a mode that is fixed by which public constructor is
 * used. In mode 1 it finishes loading the purchase screen. When purchased is true it reloads the
 * plans from the shared BillingManager singleton, adjusts the paywall layout, refreshes the UI and
 * then checks subscriptions; otherwise it shows the load status. In mode 0 it either toasts that
 * the item is already owned or, if a network is available, starts an in-app purchase of the first
 * product.
 */
package app.paywall2

import android.view.View
import app.binding.BillBinding
import app.binding.CountdownIapBinding
import app.binding.IapSaleBinding
import app.paywall.startCountdown
import app.remote.view.makeInvisible
import app.remoteconfig.BillingManager
import helper.NetworkHelper
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PurchaseRunnable private constructor(
    private val mode: Int,
    private val activity: BillActivity,
    private val purchased: Boolean
) : Runnable {

    /**
     * Only the argument order picks the mode: (activity, purchased) gives mode 1, the
     * loading-result path, and (purchased, activity) gives mode 0.
     */
    constructor(activity: BillActivity, purchased: Boolean) : this(
        1,
        activity,
        purchased
    )

    constructor(purchased: Boolean, activity: BillActivity) : this(
        0,
        activity,
        purchased
    )

    override fun run() {
        if (mode != 0) {
            // isPurchasing is left true only when purchased is false.
            activity.isPurchasing = !purchased
            val binding = activity.binding as BillBinding
            binding.rlProgressLoading.setVisibility(View.GONE)
            if (purchased) {
                val configs = activity.iapConfigs
                // Clearing first stops the addAll below from duplicating plans from an earlier
                // load.
                configs.clear()
                // The singleton is created lazily at each use, so every branch has an instance
                // even if nothing built one earlier.
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                val billingManager = BillingManager.instance!!
                configs.addAll(billingManager.getIapConfigs())
                val paywallBinding = activity.paywallBinding
                if (paywallBinding is CountdownIapBinding) {
                    startCountdown(
                        activity,
                        paywallBinding
                    )
                    val layout = paywallBinding.layoutLoadFailIap.layout
                    layout.makeInvisible()
                    val layoutContent = paywallBinding.layoutContent
                    layoutContent.setVisibility(View.VISIBLE)
                }
                if (paywallBinding is IapSaleBinding) {
                    // Move the highlighted plan to the second position
                    val next: IapConfig? = configs.firstOrNull { it.isHighLight }
                    if (next != null) {
                        configs.remove(next)
                        // add(1, ...) needs at least one other plan in the list. With a single
                        // plan, the list is empty after the removal, so the insert throws, the
                        // exception goes to Crashlytics and the highlighted plan is left out.
                        try {
                            configs.add(1, next)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
                BillActivity.refreshPaywallUi(activity)
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                val subscriptionManager = BillingManager.instance!!
                // Subscriptions are checked only after the paywall UI has been refreshed with the
                // new plans.
                subscriptionManager.checkSubscriptions(BillPurchaseCallback(activity))
                return
            }
            activity.showLoadStatus(true)
            return
        }
        if (purchased) {
            activity.toast(activity.getString(R.string.item_purchased))
            return
        }
        activity.featureFlags
        if (NetworkHelper().isNetworkAvailable(activity)) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val billingManager = BillingManager.instance!!
            billingManager.purchaseInApp(
                activity,
                BillActivity.firstProductId,
                BillActivityStateCallback(activity)
            )
        } else {
            activity.toast(activity.getString(R.string.no_internet))
        }
    }
}
