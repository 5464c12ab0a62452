/*
 * Opens the store page for one app id through the fragment's launcher, skipped when the launcher
 * is null, then always changes the activity's tab.
 */
package app.roku.remote

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

 class LaunchAppStoreAction(
    private val activity: RemoteControlActivity,
    private val controller: ChannelRokuFragment,
    private val appId: String,
) : () -> Unit {

    override fun invoke() {
        controller.launcher?.launchAppStore(appId, null)
        activity.changeTab()
    }
}
