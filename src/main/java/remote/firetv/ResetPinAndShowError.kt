/*
 * Reacts to a failed PIN by clearing LazyUtils.isAuthorized, then, on the main thread in the
 * fragment's lifecycle scope, showing an error dialog whose retry calls requestPin and whose
 * cancel does nothing. No dialog appears when remoteActivity is null.
 */
package remote.firetv

import androidx.lifecycle.lifecycleScope
import com.obrinex.tvremotecontrol.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.dialog.ErrorDialog

class ResetPinAndShowError(private val fragment: FireTvRemoteFragment) : Function0<Unit> {
    override fun invoke() {
        LazyUtils.isAuthorized = false
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val dialog = fragment.remoteActivity?.let {
                ErrorDialog(
                    it,
                    fragment.getString(R.string.pin_code_incorrect),
                    fragment.getString(R.string.remote_content_failed_3),
                    fragment.getString(R.string.retry),
                    fragment.getString(R.string.cancel),
                    {
                        fragment.requestPin()
                    }, {

                    }
                )
            }
            dialog?.show()
        }
    }
}
