package app.iap.paywall

import android.view.View

// Click action that does nothing with the view.
object ViewIgnoringAction : (View) -> Unit {
    /**
     * Ignores the view; fits any (View) -> Unit slot needing no action.
     */
    override fun invoke(it: View) {
    }
}
