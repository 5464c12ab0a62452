package app.remote.dialog

import android.view.View

/**
 * A stateless singleton, so one instance can serve every dialog as a do-nothing click target.
 */
object NoOpClickHandler : (View) -> Unit {
    override fun invoke(p1: View) {
        // no-op click handler to consume clicks on the dialog content
    }
}
