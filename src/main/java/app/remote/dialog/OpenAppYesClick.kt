/*
 * Handles the yes button by dismissing the dialog first and then running its yes callback.
 */
package app.remote.dialog

import android.view.View

class OpenAppYesClick(private val dialog: OpenAppCrossDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.onYesCallback?.invoke()
    }
}
