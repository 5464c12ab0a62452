/*
 * Returns whether the discovery repository reports the activity as connected.
 */
package app.remote.callbacks

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

fun ScanDialogConnectedCoroutine(activity: RemoteControlActivity) : Boolean {
    return activity.discoveryRepo.isConnected(activity)
}
