/*
 * Acts on the result of a purchase check for one of three paywall screens, chosen by type: 0 for
 * BillActivity, 1 for ConnectSuccessPaywallActivity, and any other value for
 * HowTrialPaywallActivity. A true result shows the purchased toast, and the two later screens also
 * close themselves. A false result starts a new purchase of tag through the shared BillingManager
 * when the device is online, or shows a no-internet toast otherwise. Type 0 buys through
 * purchaseSubscription and the other two through purchaseInApp, each with a callback bound to its
 * own screen.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import app.remoteconfig.BillingManager

class BillPurchaseRunnable(private val success: Boolean, private val target: base.BaseActivity<*>, private val tag: String, private val type: Int) : java.lang.Runnable {
    override fun run() {
        // target is cast to the class that type selects, with no check first. A type that does not
        // match the activity throws ClassCastException before anything is shown; for example, type
        // 1 paired with a BillActivity fails at the cast.
        when (type) {
            0 -> {
                (target as BillActivity).apply {
                    if (success) {
                        toast(getString(R.string.item_purchased))
                    } else {
                        if (networkUtils.isOnline(this)) {
                            // BillingManager.instance is created here on first use and reused
                            // after that, so the !! on the next line does not meet null on this
                            // path.
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                            val billingManager = BillingManager.instance!!
                            billingManager.purchaseSubscription(
                                this,
                                tag,
                                BillSubscribeCallback(this, tag)
                            )
                        } else {
                            toast(getString(R.string.no_internet))
                        }
                    }
                }
            }
            1 -> {
                (target as ConnectSuccessPaywallActivity).apply {
                    if (success) {
                        toast(getString(R.string.item_purchased))
                        // Result code 2001 is set only when the screen was opened from onboarding,
                        // and the activity finishes in either case.
                        if (fromOnboarding)
                            setResult(2001)
                        finish()
                    } else {
                        if (networkUtils.isOnline(this)) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                            val billingManager = BillingManager.instance!!
                            billingManager.purchaseInApp(
                                this,
                                tag,
                                PaywallStateCallback(this)
                            )
                        } else {
                            toast(getString(R.string.no_internet))
                        }
                    }
                }
            }
            else -> {
                (target as HowTrialPaywallActivity).apply {
                    if (success) {
                        toast(getString(R.string.item_purchased))
                        // Unlike the type 1 branch, this screen sets 2001 on every success before
                        // it finishes.
                        setResult(2001)
                        finish()
                    } else {
                        if (networkUtils.isOnline(this)) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                            val billingManager = BillingManager.instance!!
                            billingManager.purchaseInApp(
                                this,
                                tag,
                                TrialStateCallback(this)
                            )
                        } else {
                            toast(getString(R.string.no_internet))
                        }
                    }
                }
            }
        }
    }
}
