/*
 * Opens the given channel on the Fire TV through the fragment's view model, using the app id and
 * token held in LazyUtils. Failures go to the fragment's error listener, and the activity's tab is
 * changed afterwards.
 */
package remote.firetv

import remote.firetv.LazyUtils
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ConnectChannelAction(
    private val activity: RemoteControlActivity,
    private val remoteFragment: RemoteFireTvFragment,
    private val channelId: String
) : () -> Unit {
    override fun invoke() {
        remoteFragment.viewModel.openApp(
            remoteFragment.baseUrl,
            LazyUtils.appId,
            LazyUtils.token,
            channelId,
            remoteFragment.errorListener
        )
        activity.changeTab()
    }
}
