package base

import analytics.Analytics
import android.content.DialogInterface

/**
 * Callback invoked when a dialog is shown.
 *
 * @param type 0 does nothing, any other value logs the input-show analytics event
 */
internal class ShowListener(
    private val type: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        // Any nonzero type, negative values included, logs the same event; the dialog itself is
        // never touched.
        when (type) {
            0 -> {
                // Nothing to do
            }
            else -> {
                Analytics.Holder.instance.logEvent("RokuRemote_Input_Show")
            }
        }
    }
}
