/*
 * Clears the shared LazyUtils.isDialogShowing flag and, when the fragment has an activity, shows
 * an incorrect-PIN dialog whose retry reopens the PIN sheet through RetryPinLambda and whose
 * cancel does nothing.
 */
package remote.firetv

import com.obrinex.tvremotecontrol.R
import ui.dialog.ErrorDialog

// Function0 showing the "pin code incorrect" ErrorDialog with retry and cancel actions
class ShowPinIncorrectDialogLambda(
    private val fragment: RemoteFireTvFragment
) : Function0<Unit> {
    override fun invoke() {
        // The flag is reset first, so it is cleared even when the fragment is detached and nothing
        // is shown.
        LazyUtils.isDialogShowing = false
        val parentActivity = fragment.activity
        val errorDialog = if (parentActivity != null) {
            ErrorDialog(
                activity = parentActivity,
                title = fragment.getString(R.string.pin_code_incorrect),
                content = fragment.getString(R.string.remote_content_failed_3),
                yesText = fragment.getString(R.string.retry),
                noText = fragment.getString(R.string.cancel),
                onYes = RetryPinLambda(fragment),
                onCancelEvent = NoOpLambda
            )
        } else {
            null
        }
        errorDialog?.show()
    }
}
