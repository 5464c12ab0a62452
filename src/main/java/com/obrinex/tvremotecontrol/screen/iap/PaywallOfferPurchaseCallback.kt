/*
 * On a successful purchase, it passes the offer screen to
 * PaywallOfferActivity.handlePurchaseSuccess; a failed result is ignored.
 */
package com.obrinex.tvremotecontrol.screen.iap

import com.android.billingclient.api.Purchase

class PaywallOfferPurchaseCallback(val activity: PaywallOfferActivity) :
    Function2<Boolean, Purchase?, Unit> {
    override fun invoke(p1: Boolean, p2: Purchase?) {
        if (p1) {
            PaywallOfferActivity.handlePurchaseSuccess(activity)
        }
    }
}
