package ui.dialog

import android.text.Editable
import android.text.TextWatcher

/**
 * Live text of InputDialog: each change of the field is handed to the dialog's onTextSubmit (the
 * remote sends it to the TV as typed). The clearing that InputDialog does itself when it shows
 * again (textCleared set) is not a user's typing: it is skipped once and the flag reset.
 */
class InputTextWatcher(private val dialog: InputDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (dialog.textCleared) {
            dialog.textCleared = false
            return
        }
        dialog.onTextSubmit?.invoke(s?.toString() ?: "")
    }
}
