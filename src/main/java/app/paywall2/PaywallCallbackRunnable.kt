/*
 * Routes a deferred billing result to one paywall screen or dialog, chosen by an integer kind that
 * fixes how the untyped target is cast. For kinds 0, 3, 4 and 6, a true flag reloads the plan data
 * and then asks the shared BillingManager to check subscriptions with a callback built for that
 * screen. For those kinds, a false flag shows a load state instead. Kinds 1, 2 and 5 act only when
 * the flag is true, by reporting a successful purchase. The BillingManager singleton is created
 * lazily before each use, so callers need no prior setup. Kind and target must match, or the cast
 * in run throws ClassCastException.
 */
package app.paywall2

import android.view.View
import app.binding.BillBinding
import app.binding.CountdownIapBinding
import app.binding.IapSaleBinding
import app.iap.paywall.LifetimePurchaseCallback2
import app.iap.paywall.LifetimePurchaseLambda
import app.iap.paywall.PaywallBlockChannelDialog
import app.iap.paywall.PaywallBlockDialog
import app.iap.paywall.PaywallLimitDialog
import app.paywall.startCountdown
import app.remote.view.makeInvisible
import app.remoteconfig.BillingManager
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.BillActivityPurchaseCallback
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferPurchaseCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PaywallCallbackRunnable : Runnable {

    /**
     * Chooses the success path when true; kind 0 also stores its negation as the activity's
     * isPurchasing.
     */
    private val flag: Boolean

    /**
     * The screen or dialog to act on; run casts it without checking, so its type must fit kind.
     */
    private val target: Any

    /**
     * Branch selector; values 0 to 6 are handled and any other value makes run throw
     * IllegalArgumentException.
     */
    private val kind: Int

    constructor(flag: Boolean, target: Any, kind: Int) {
        this.flag = flag
        this.target = target
        this.kind = kind
    }

    /**
     * Stores the same three values as the other constructor; only the order of the first two
     * parameters differs.
     */
    constructor(target: Any, flag: Boolean, kind: Int) {
        this.target = target
        this.flag = flag
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                var activity = target as BillActivity
                // A true flag clears isPurchasing before the plans reload, and a false flag sets
                // it.
                activity.isPurchasing = flag.not()
                if (flag) {
                    // Rebuilds the activity's own plan list from the manager, clearing it first so
                    // repeated runs do not pile up duplicate entries.
                    var configs = activity.iapConfigs
                    configs.clear()
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    configs.addAll(BillingManager.instance!!.getIapConfigs())
                    // The countdown layout starts its timer and swaps the load-failure view for
                    // the content.
                    if (activity.getPaywallBinding() is CountdownIapBinding) {
                        val binding = activity.getPaywallBinding() as CountdownIapBinding
                        startCountdown(activity, binding)
                        binding.layoutLoadFailIap.layout.makeInvisible()
                        binding.layoutContent.visibility = View.VISIBLE
                    }
                    if (activity.getPaywallBinding() is IapSaleBinding) {
                        // Move the highlighted plan to the second position
                        val target = configs.firstOrNull { it.isHighLight }
                        if (target != null) {
                            configs.remove(target)
                            // With plans [A, B*, C], removing B gives [A, C] and add(1) gives [A,
                            // B, C]. If B was the only plan, the list is empty, so add(1) throws
                            // IndexOutOfBoundsException, which is logged, and the plan stays out.
                            try {
                                configs.add(1, target)
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                    // Runs after the reordering so the UI shows the final plan order.
                    BillActivity.refreshPaywallUi(activity)
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    // Subscriptions are checked only after the plans are shown, so the callback
                    // works on a populated screen.
                    BillingManager.instance!!.checkSubscriptions(BillActivityPurchaseCallback(activity))
                } else {
                    activity.showLoadStatus(true)
                }
                // Hides the spinner on both paths; this casts the activity's binding, not the
                // paywall binding, to BillBinding.
                val bind = activity.binding as BillBinding
                bind.rlProgressLoading.visibility = View.GONE
            }
            1 -> {
                var activity = target as ConnectSuccessPaywallActivity
                // A false flag does nothing for kinds 1 and 2.
                if (flag) {
                    activity.handlePurchaseResult(true)
                }
            }
            2 -> {
                var activity = target as HowTrialPaywallActivity
                if (flag) {
                    activity.handlePurchaseResult(true)
                }
            }
            3 -> {
                var activity = target as PaywallOfferActivity
                if (flag) {
                    // Loads the offer before the subscription check, the same order as kind 0.
                    PaywallOfferActivity.loadIapOffer(activity)
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    BillingManager.instance!!.checkSubscriptions(PaywallOfferPurchaseCallback(activity))
                } else {
                    activity.handleOfferLoad(true)
                }
            }
            4 -> {
                var dialog = target as PaywallBlockChannelDialog
                if (flag) {
                    // Fills in the dialog's plan values before the subscription check.
                    PaywallBlockChannelDialog.setIapValue(dialog)
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    BillingManager.instance!!.checkSubscriptions(LifetimePurchaseCallback2(dialog))
                } else {
                    dialog.updateIapState(true)
                }
            }
            5 -> {
                var dialog = target as PaywallBlockDialog
                if (flag) {
                    // Reports the purchase using the dialog's pending product id and an empty
                    // second argument.
                    dialog.onPurchaseSuccess(dialog.pendingProductId, "")
                }
            }
            6 -> {
                var purchaseOption = target as PaywallLimitDialog
                if (flag) {
                    // Loads the plan config before the subscription check, as in kinds 0, 3 and 4.
                    purchaseOption.initIapConfig()
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    BillingManager.instance!!.checkSubscriptions(LifetimePurchaseLambda(purchaseOption))
                } else {
                    purchaseOption.onLoadResult(true)
                }
            }
            // Kinds 7 and 8 were library lambdas that R8 merged into this class (Material's
            // ViewUtils and FirebaseInstallations internals); the app builds none of them.
            else -> throw IllegalArgumentException("PaywallCallbackRunnable kind $kind")
        }
    }
}
