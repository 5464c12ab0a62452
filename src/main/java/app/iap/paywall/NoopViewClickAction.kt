/*
 * View click action that does nothing, kept as a single shared object.
 */
package app.iap.paywall

import android.view.View

object NoopViewClickAction : (View) -> Unit {
    override fun invoke(it: View) {}
}
