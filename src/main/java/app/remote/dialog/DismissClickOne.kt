/*
 * Click handler that only dismisses the given Samsung blacklist dialog.
 */
package app.remote.dialog

import android.view.View

class DismissClickOne(private val dialog: SamsungBlackListDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
