/*
 * Entry point for a channel tap. It returns quietly when the fragment has no
 * RemoteControlActivity; otherwise it routes a ChannelSelected through withActivityReady.
 */
package remote.control

import app.remote.view.withActivityReady
import model.Channel

internal class ChannelSelectedHandler(private val channel: ChromeCastChannelFragment) : (Channel) -> Unit {

    override fun invoke(channelEntry: Channel) {
        val activity = channel.remoteControlActivity ?: return
        withActivityReady(activity, channel, ChannelSelected(activity, channel, channelEntry))
    }
}
