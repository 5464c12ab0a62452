/*
 * Shows the binding's view-all layout on click, whichever view fired the click.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.view.View
import app.binding.IapSaleBinding
import app.remote.view.showView

/**
 * Listener for showing view all section.
 */
class ShowViewAllClickListener(private val binding: IapSaleBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.layoutViewAll.showView()
    }
}
