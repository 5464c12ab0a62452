package base

import android.content.DialogInterface

/**
 * Runs [onDone] when the dialog is dismissed.
 */
internal class DismissListener(
    private val onDone: () -> Unit
) : DialogInterface.OnDismissListener {

    /**
     * Ignores which dialog was dismissed; every dismissal runs onDone once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDone()
    }
}
