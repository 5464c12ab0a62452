/*
 * Returns a fresh, empty list of carousel items on every call.
 */
package com.obrinex.tvremotecontrol.screen.iap

import app.model.ItemAutoScrollModel

object PaywallItemsFactory : () -> ArrayList<ItemAutoScrollModel> {
    override fun invoke() = ArrayList<ItemAutoScrollModel>()
}
