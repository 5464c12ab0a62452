package remote.firetv

import com.obrinex.tvremotecontrol.R
import ui.dialog.ErrorDialog
import util.LazyUtils

class ShowConnectFailedDialogLambda(
    private val fragment: RemoteFireTvFragment
) : Function0<Unit> {
    override fun invoke() {
        // Clears the shared dialog flag first, so it is reset even when no activity is attached
        // and no dialog is shown.
        LazyUtils.isDialogShowing = false
        val errorDialog = fragment.activity?.let {
            ErrorDialog(
                context = it,
                message = fragment.getString(R.string.remote_title_failed_3),
                errorMessage = fragment.getString(R.string.remote_content_failed_3),
                yesActionText = fragment.getString(R.string.retry),
                noActionText = fragment.getString(R.string.cancel),
                onYes = ReconnectAction2(fragment),
                onCancel = EmptyCallback
            )
        }
        errorDialog?.show()
    }
}
