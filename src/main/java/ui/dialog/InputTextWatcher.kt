package ui.dialog

import android.text.Editable
import android.text.TextWatcher

/**
 * Live text of InputDialog: each change of the field is handed to the dialog's onTextSubmit (the
 * remote sends it to the TV as typed) and, with the text the field had before, to onInputSubmit
 * (the Android TV remote brings the TV's field from the one to the other). The clearing that
 * InputDialog does itself when it shows again (textCleared set) is not a user's typing: it is
 * skipped once and the flag reset.
 */
class InputTextWatcher(private val dialog: InputDialog) : TextWatcher {
    private var before = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        before = s?.toString() ?: ""
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (dialog.textCleared) {
            dialog.textCleared = false
            return
        }
        dialog.onTextSubmit?.invoke(s?.toString() ?: "")
        dialog.onInputSubmit?.invoke(before, s?.toString() ?: "")
    }
}
