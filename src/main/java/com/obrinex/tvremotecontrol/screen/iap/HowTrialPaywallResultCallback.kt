/*
 * Passes the purchase success flag to the how-trial paywall screen through
 * PaywallCallbackRunnable, tagged 2, and posts it with runOnUiThread so it runs on the main thread
 * whichever thread calls invoke.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.app.Activity
import com.android.billingclient.api.Purchase
import app.paywall2.PaywallCallbackRunnable

class HowTrialPaywallResultCallback(val activity: HowTrialPaywallActivity) :
    Function2<Boolean, Purchase?, kotlin.Unit> {
    override fun invoke(p1: Boolean, p2: Purchase?) {
        val target: Activity = activity
        target.runOnUiThread(PaywallCallbackRunnable(p1, target, 2))
    }
}
