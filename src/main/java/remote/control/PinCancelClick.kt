/*
 * Runs the PinDialog's onCancelled callback, if any, then dismisses the dialog.
 */
package remote.control

import android.view.View

class PinCancelClick(val dialog: PinDialog): (View) -> Unit {
    override operator fun invoke(view: View) {
        dialog.onCancelled?.invoke()
        dialog.dismissDialog()
    }
}
