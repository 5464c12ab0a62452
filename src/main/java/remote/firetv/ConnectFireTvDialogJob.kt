/*
 * Builds and shows an error dialog offering to reconnect after a failed Fire TV connection, with
 * its title, message and button labels read from string resources. Two Function0 actions go to the
 * dialog: one calls the fragment's connectDevice again, the other does nothing.
 */
package remote.firetv

import com.obrinex.tvremotecontrol.R
import ui.dialog.ErrorDialog

class ConnectFireTvDialogJob(private val fragment: FireTvRemoteFragment) {

    fun showFailureDialog() {
        val activity = fragment.remoteActivity
        val dialog =
            if (activity != null) {
                // Strings are read only when an activity exists; a null remoteActivity leaves the
                // dialog null, so nothing is shown.
                val title = fragment.getString(R.string.connect_to_tv_failed)
                val message = fragment.getString(R.string.do_you_want_to_try_reconnect)
                val positiveLabel = fragment.getString(R.string.retry)
                val negativeLabel = fragment.getString(R.string.cancel)
                ErrorDialog(
                    activity,
                    title,
                    message,
                    positiveLabel,
                    negativeLabel,
                    ReconnectAction(fragment),
                    EmptyAction
                )
            } else {
                null
            }
        dialog?.show()
    }

    private class ReconnectAction(private val fragment: FireTvRemoteFragment) :
        Function0<Unit> {
        override fun invoke() {
            fragment.connectDevice()
        }
    }

    /**
     * Holds no state, so this single shared object can serve every dialog.
     */
    private object EmptyAction : Function0<Unit> {
        override fun invoke() {}
    }
}
