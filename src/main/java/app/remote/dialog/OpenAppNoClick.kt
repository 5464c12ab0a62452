/*
 * Handles the no button by dismissing the dialog without running any callback.
 */
package app.remote.dialog

import android.view.View

class OpenAppNoClick(private val dialog: OpenAppCrossDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
