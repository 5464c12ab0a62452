/*
 * Single shared view handler that ignores every click it gets.
 */
package app.iap.paywall

import android.view.View

object NoOpViewListener : (View) -> Unit {
    override fun invoke(it: View) {
    }
}
