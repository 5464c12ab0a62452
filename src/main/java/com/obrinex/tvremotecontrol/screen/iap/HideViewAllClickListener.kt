/*
 * Hides the binding's view-all layout on click, whichever view fired the click.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.view.View
import app.binding.IapSaleBinding
import app.remote.view.hideView

/**
 * Listener for hiding view all section.
 */
class HideViewAllClickListener(private val binding: IapSaleBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.layoutViewAll.hideView()
    }
}
