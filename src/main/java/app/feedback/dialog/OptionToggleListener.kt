package app.feedback.dialog

import android.view.KeyEvent
import android.widget.CompoundButton

/**
 * kind selects the behaviour. 0 drives the send button and 1 shows or hides the reason field. Both
 * require target to be a WhatHappenDialog.
 */
class OptionToggleListener(val target: KeyEvent.Callback, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {
            0 -> if (checked) {
                (target as WhatHappenDialog).enableSendButton()
            } else {
                (target as WhatHappenDialog).refreshSendButton()
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the text field takes no space while
            // unchecked.
            1 -> (target as WhatHappenDialog).binding.edtReason.setVisibility(if (checked) 0 else 8)
            // Other kinds were material Chip's own check listener (library code sharing this
            // dispatcher): nothing to run here.
            else -> Unit
        }
    }
}
