/*
 * Attached to reason4Check: checking enables send, and unchecking recomputes it from the four
 * counted reason boxes.
 */
package app.feedback.dialog

import android.widget.CompoundButton

class ThirdOptionListener(val dialog: WhatHappenDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            dialog.enableSendButton()
        } else {
            dialog.refreshSendButton()
        }
    }
}
