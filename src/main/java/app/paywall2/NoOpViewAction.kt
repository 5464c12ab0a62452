/*
 * A (View) -> Unit handler whose invoke ignores the view.
 */
package app.paywall2

import android.view.View

internal object NoOpViewAction : (View) -> Unit {
    override fun invoke(view: View) {}
}
