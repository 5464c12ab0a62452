/*
 * Switches to a channel by starting its link as a cast app on the IO dispatcher, within the
 * fragment's lifecycle scope, and then changes the activity's tab.
 */
package remote.control

import androidx.lifecycle.lifecycleScope
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Channel

internal class ChannelSwitchAction(
    private val activity: RemoteControlActivity,
    private val channel: ChromeCastChannelFragment,
    private val channelEntry: Channel
) : () -> Unit {

    override fun invoke() {
        channel.lifecycleScope.launch(Dispatchers.IO) {
            channel.startCastApp(channelEntry.link)
        }
        // launch returns at once, so the tab changes without waiting for startCastApp to finish.
        activity.changeTab()
    }
}
