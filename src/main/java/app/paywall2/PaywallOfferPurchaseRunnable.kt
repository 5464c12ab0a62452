/*
 * Acts on the result of a purchase check for the offer activity (type 0) or for a
 * PaywallLimitDialog (any other type). On success it hands off to the screen's own handling:
 * handlePurchaseSuccess on the activity, or trackPurchase with an empty second argument on the
 * dialog. On failure it starts a subscription purchase of tag through the shared BillingManager
 * when online, and otherwise shows a no-internet toast. The dialog path runs its online check
 * through its helper and shows the toast through its host activity.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import app.iap.paywall.PaywallLimitDialog
import app.iap.paywall.ChromeCastVolumeUpAction as LimitPriceCallback
import app.remoteconfig.BillingManager

class PaywallOfferPurchaseRunnable(private val success: Boolean, private val tag: String, private val type: Int, private val self: Any) : Runnable {
    override fun run() {
        // self is cast to the class that type selects, so pairing a type with the wrong object
        // throws ClassCastException at the cast.
        when (type) {
            0 -> {
                (self as PaywallOfferActivity).apply {
                    if (success) {
                        PaywallOfferActivity.handlePurchaseSuccess(this)
                    } else {
                        if (networkUtils.isOnline(this)) {
                            // The shared BillingManager is created on first use and kept in
                            // instance, so later purchases reuse it.
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                            val billingManager = BillingManager.instance!!
                            billingManager.purchaseSubscription(
                                this,
                                tag,
                                PaywallOfferSubscribeCallback(this, tag)
                                )
                        } else {
                            toast(getString(R.string.no_internet))
                        }
                    }
                }
            }
            else -> {
                (self as PaywallLimitDialog).apply {
                    if (success) {
                        trackPurchase(tag, "")
                    } else {
                        if (helper.isOnline(activity)) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                            val billingManager = BillingManager.instance!!
                            billingManager.purchaseSubscription(
                                activity,
                                tag,
                                LimitPriceCallback(this, tag)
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
