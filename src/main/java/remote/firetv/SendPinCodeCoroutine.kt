/*
 * Offers the user another attempt after a failed PIN step, using an error dialog whose retry
 * button hands control back to the fragment's requestPin and whose cancel button runs a callback
 * that does nothing.
 */
package remote.firetv

import com.obrinex.tvremotecontrol.R
import ui.dialog.ErrorDialog

// Shows the remote_title_failed_2 retry dialog on the remote activity, if there is one
class SendPinCodeCoroutine(
    private val fragment: FireTvRemoteFragment
) {
    /**
     * This is a suspend function, so it can only be called from a coroutine or another suspend
     * function.
     */
    suspend fun run() {
        val parentActivity = fragment.remoteActivity
        // A null remoteActivity yields a null dialog, and the safe call below then shows nothing.
        val errorDialog = if (parentActivity == null) null else {
            ErrorDialog(
                activity = parentActivity,
                title = fragment.getString(R.string.remote_title_failed_2),
                content = fragment.getString(R.string.remote_content_failed_2),
                yesText = fragment.getString(R.string.retry),
                noText = fragment.getString(R.string.cancel),
                onYes = ResendPinLambda(fragment),
                onCancelEvent = EmptyResultLambda
            )
        }
        errorDialog?.show()
    }

    // Retry action: requests the PIN again
    private class ResendPinLambda(private val fragment: FireTvRemoteFragment) : Function0<Unit> {
        override fun invoke() { fragment.requestPin() }
    }

    // No-op cancel callback
    private object EmptyResultLambda : Function0<Unit> { override fun invoke() {} }
}
