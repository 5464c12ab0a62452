package com.obrinex.tvremotecontrol.screen.iap

import android.view.View
import app.binding.IapSaleBinding
import app.remote.view.hideView

/**
 * Listener for hiding view all section (alternative).
 */
class HideViewAllAltClickListener(private val binding: IapSaleBinding) : (View) -> Unit {
    /**
     * Same effect as HideViewAllClickListener; the clicked view is ignored.
     */
    override fun invoke(view: View) {
        binding.layoutViewAll.hideView()
    }
}
