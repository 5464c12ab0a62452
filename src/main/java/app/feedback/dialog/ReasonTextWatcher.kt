package app.feedback.dialog

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the free-text reason: any text enables send, an emptied field leaves send to the ticked
 * options.
 */
class ReasonTextWatcher(private val dialog: WhatHappenDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrBlank()) dialog.enableSendButton() else dialog.refreshSendButton()
    }
}
