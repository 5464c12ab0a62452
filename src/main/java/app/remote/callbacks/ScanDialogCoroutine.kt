/*
 * Decides whether to show the scan dialog when the app opens. It runs the connection check with
 * async in the given scope and stops unless the check returns true. Next,
 * PreferencesHelper.preferences must already be set, or the !! throws. If the preference flag is
 * on and the device is not connected, it waits 888 ms and shows the dialog on the main thread.
 */
package app.remote.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import app.remoteconfig.PreferencesHelper

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

suspend fun ScanDialogCoroutine(scope: CoroutineScope,activity: RemoteControlActivity) {
    val job = scope.async {
        ScanDialogConnectedCoroutine(activity)
    }
    if (!job.await()) return
    if (PreferencesHelper.preferences!!.getBoolean("PREFS_IS_SHOW_DIALOG_SCAN_WHEN_OPEN_APP", false) && !activity.isDeviceConnected()) {
        delay(888)
        withContext(Dispatchers.Main) {
            ScanDialogDismissCoroutine(activity)
        }
    }
}
