/*
 * A zero-argument action that simply calls the activity's changeTab.
 */
package app.remote.callbacks

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class OpenRemoteAction(private val activity: RemoteControlActivity) : () -> Unit {
    override fun invoke() {
        activity.changeTab()
    }
}
