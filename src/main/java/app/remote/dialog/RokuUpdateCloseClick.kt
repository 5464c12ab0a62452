/*
 * Closes the Roku update dialog by calling its dismiss, which also stores the don't-show-again
 * choice.
 */
package app.remote.dialog

import android.view.View

class RokuUpdateCloseClick(private val dialog: RokuUpdateDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
