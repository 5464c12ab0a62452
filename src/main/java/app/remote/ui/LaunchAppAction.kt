/*
 * Launches the chosen app on the fragment's connected device through its Launcher capability, then
 * switches the activity's tab.
 */
package app.remote.ui

import com.connectsdk.service.capability.Launcher
import com.obrinex.tvremotecontrol.network.model.App
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class LaunchAppAction(
    private val app: App?,
    private val activity: RemoteControlActivity,
    private val fragment: ChannelLgFragment
) : () -> Unit {

    override fun invoke() {
        // With no device or no Launcher the launch is skipped, and a null app passes a null id;
        // changeTab still runs in every case.
        fragment.device
            ?.getCapability(Launcher::class.java)
            ?.launchApp(app?.appId, null)
        activity.changeTab()
    }
}
