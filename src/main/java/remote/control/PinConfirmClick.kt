/*
 * Reads the typed PIN and hands it to the dialog's onPinEntered callback before dismissing the
 * dialog.
 */
package remote.control

import android.view.View
import app.binding.EditTextBaseBinding

class PinConfirmClick(
    val binding: EditTextBaseBinding,
    val dialog: PinDialog
): (View) -> Unit {
    override operator fun invoke(view: View) {
        val pin = binding.inputField.text.toString()
        // Input of only spaces keeps the dialog open and calls nothing.
        if (pin.isNotEmpty() && !pin.isBlank()) {
            dialog.onPinEntered?.invoke(pin)
            dialog.dismissDialog()
        }
    }
}
