/*
 * Handles the no button by running the dialog's no callback, then dismissing it.
 */
package app.remote.dialog

import android.view.View

class AllowMediaNoClick(private val dialog: AllowMediaDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.onNoCallback?.invoke()
        dialog.dismiss()
    }
}
