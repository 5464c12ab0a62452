/*
 * Shows a retry-or-cancel error dialog for the Fire TV remote. Retry asks the fragment for a pin
 * again, and cancel does nothing.
 */
package remote.firetv

import com.obrinex.tvremotecontrol.R
import ui.dialog.ErrorDialog

class FailureDialogCoroutine(private val fragment: FireTvRemoteFragment) {
    internal fun show() {
        // If the fragment has no remoteActivity, errorDialog stays null and the safe call below
        // shows nothing.
        val errorDialog = fragment.remoteActivity?.let {ErrorDialog(
            activity = it,
            title = fragment.getString(R.string.remote_title_failed_3),
            content = fragment.getString(R.string.remote_content_failed_3),
            yesText = fragment.getString(R.string.retry),
            noText = fragment.getString(R.string.cancel),
            onYes = RetryAction(fragment),
            onCancelEvent = NoOpAction
        )}
        errorDialog?.show()
    }

    private class RetryAction(private val fragment: FireTvRemoteFragment): () -> Unit {
        override fun invoke() {
            fragment.requestPin()
        }
    }

    private object NoOpAction: () -> Unit {
        override fun invoke() {
            // Cancelling does nothing
        }
    }
}
