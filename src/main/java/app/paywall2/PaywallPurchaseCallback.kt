/*
 * Handles a purchase result for PaywallOfferActivity. It calls handlePurchaseSuccess only when
 * status is true, and it ignores failures and the Purchase object.
 */
package app.paywall2

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

/**
 * Purchase listener
 */
class PaywallPurchaseCallback(val activity: PaywallOfferActivity) :
    Function2<Boolean, Purchase?, Unit>{
    override fun invoke(status: Boolean, purchase: Purchase?) {
        if (status) { // Purchase success
            PaywallOfferActivity.handlePurchaseSuccess(activity)
        }
    }

}
