package com.obrinex.tvremotecontrol.screen.iap

import android.view.View

/**
 * No-op click listener.
 */
object NoOpClickListener : (View) -> Unit {
    /**
     * Shared singleton; clicks are consumed and nothing happens.
     */
    override fun invoke(view: View) {
        // no-op
    }
}
