/*
 * View callback that ignores the view it receives and does nothing.
 */
package remote.firetv

import android.view.View

object NoOpViewListener : (View) -> Unit {
    override fun invoke(p1: View) {
    }
}
