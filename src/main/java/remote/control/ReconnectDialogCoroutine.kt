/*
 * Extension on RemoteChromeCastFragment that shows an ErrorDialog, built once and kept in the
 * fragment's dialog field so later calls reuse it. Of the two actions passed in, the first calls
 * connectToDevice. The second disconnects castController and marks the activity's
 * connectionManager as not connected.
 */
package remote.control

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import ui.dialog.ErrorDialog

// Creates the reconnect prompt on first use and shows it while the activity is alive
fun RemoteChromeCastFragment.showReconnectDialog(activity: RemoteControlActivity) {
    if (dialog == null) {
        dialog = ErrorDialog(
            activity,
            getString(R.string.connect_to_tv_failed),
            getString(R.string.do_you_want_to_try_reconnect),
            getString(R.string.retry),
            getString(R.string.cancel),
            {
                connectToDevice()
            },
            {
                castController?.disconnect()
                activity.connectionManager.setConnected(activity, false)
            })
    }
    if (activity.isAlive) {
        dialog?.show()
    }
}
