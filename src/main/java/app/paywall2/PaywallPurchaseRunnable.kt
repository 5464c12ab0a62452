/*
 * Acts on a purchase check result for one of three screens, chosen by type: 0 for
 * ConnectSuccessPaywallActivity, 1 for HowTrialPaywallActivity, and any other value for
 * PaywallBlockDialog. On success, the two activities show the purchased toast and finish, while
 * the dialog calls onPurchaseSuccess with tag and an empty string. On failure, every branch starts
 * a subscription purchase of tag through the shared BillingManager when online, using a callback
 * bound to its screen, or shows a no-internet toast otherwise. Unlike BillPurchaseRunnable, both
 * activity branches here buy through purchaseSubscription.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import app.iap.paywall.PaywallBlockDialog
import app.iap.paywall.PriceLoadCallback
import app.remoteconfig.BillingManager

class PaywallPurchaseRunnable(val success: Boolean, val tag: String, val type: Int, val self: Any) : Runnable {
    override fun run() {
        // self is cast to the class that type selects, with no check first. For example, type 1
        // with a ConnectSuccessPaywallActivity throws ClassCastException before any toast.
        when (type) {
            0 -> {
                (self as ConnectSuccessPaywallActivity).apply {
                    if (success) {
                        toast(getString(R.string.item_purchased))
                        // Result code 2001 is set only for a screen opened from onboarding, and
                        // the activity finishes either way.
                        if (fromOnboarding)
                            setResult(2001)
                        finish()
                    } else {
                        if (networkUtils.isOnline(this)) {
                            // BillingManager.instance is created on first use and reused after
                            // that, so the !! on the next line does not meet null on this path.
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                            val billingManager = BillingManager.instance!!
                            billingManager.purchaseSubscription(
                                this,
                                tag,
                                ConnectSuccessSubscribeCallback(this, tag)
                            )
                        } else {
                            toast(getString(R.string.no_internet))
                        }
                    }
                }
            }
            1 -> {
                (self as HowTrialPaywallActivity).apply {
                    if (success) {
                        toast(getString(R.string.item_purchased))
                        // Unlike type 0, this screen sets 2001 on every success before it
                        // finishes.
                        setResult(2001)
                        finish()
                    } else {
                        if (networkUtils.isOnline(this)) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                            val billingManager = BillingManager.instance!!
                            billingManager.purchaseSubscription(
                                this,
                                tag,
                                HowTrialResultCallback(this, tag)
                            )
                        } else {
                            toast(getString(R.string.no_internet))
                        }
                    }
                }
            }
            else -> {
                (self as PaywallBlockDialog).apply {
                    if (success) {
                        onPurchaseSuccess(tag, "")
                    } else {
                        // The dialog branch checks connectivity through billingHelper with its
                        // host activity, then starts the purchase and shows any toast through that
                        // activity.
                        if (billingHelper.isOnline(activity)) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                            val billingManager = BillingManager.instance!!
                            billingManager.purchaseSubscription(
                                activity,
                                tag,
                                PriceLoadCallback(this,tag)
                            )
                        } else {
                            activity.toast(activity.getString(R.string.no_internet))
                        }
                    }
                }
            }
        }
    }
}
