/*
 * On a successful purchase, it calls handlePurchaseResult(false) on the connect-success paywall
 * screen; a failed result changes nothing here.
 */
package com.obrinex.tvremotecontrol.screen.iap

import com.android.billingclient.api.Purchase

class ConnectSuccessPaywallPurchaseCallback(val activity: ConnectSuccessPaywallActivity) :
    Function2<Boolean, Purchase?, kotlin.Unit> {
    override fun invoke(p1: Boolean, p2: Purchase?) {
        if (p1) {
            activity.handlePurchaseResult(false)
        }
    }
}
