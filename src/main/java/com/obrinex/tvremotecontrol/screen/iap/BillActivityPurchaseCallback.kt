/*
 * Handles a purchase result for the billing screen: on success it shows the purchased toast and
 * calls handlePurchased with two nulls; on failure it does nothing.
 */
package com.obrinex.tvremotecontrol.screen.iap

import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.R

class BillActivityPurchaseCallback(val activity: BillActivity) :
    Function2<Boolean, Purchase?, kotlin.Unit> {
    override fun invoke(p1: Boolean, p2: Purchase?) {
        if (p1) {
            activity.toast(activity.getString(R.string.item_purchased))
            activity.handlePurchased(null, null)
        }
    }
}
