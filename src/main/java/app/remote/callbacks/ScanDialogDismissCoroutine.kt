/*
 * Shows the Chromecast dialog. ScanDialogCoroutine calls this on Dispatchers.Main.
 */
package app.remote.callbacks

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity


fun ScanDialogDismissCoroutine(activity: RemoteControlActivity) {
    activity.showChromecastDialog()
}
