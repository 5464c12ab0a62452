/*
 * Reports a failed connection with an error dialog on the fragment's activity, where retry runs
 * ReconnectAction2 and cancel runs EmptyCallback.
 */
package remote.firetv

import com.obrinex.tvremotecontrol.R
import ui.dialog.ErrorDialog

class ShowConnectFailedDialogLambda(
    private val fragment: RemoteFireTvFragment
) : Function0<Unit> {
    override fun invoke() {
        // The flag is cleared before the activity check, so it is reset even when no dialog can be
        // shown.
        LazyUtils.isDialogShowing = false
        val errorDialog = fragment.activity?.let {
            ErrorDialog(
                activity = it,
                title = fragment.getString(R.string.remote_title_failed_3),
                content = fragment.getString(R.string.remote_content_failed_3),
                yesText = fragment.getString(R.string.retry),
                noText = fragment.getString(R.string.cancel),
                onYes = ReconnectAction2(fragment),
                onCancelEvent = EmptyCallback
            )
        }
        errorDialog?.show()
    }
}
