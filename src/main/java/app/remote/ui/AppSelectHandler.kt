/*
 * Click handler for the app grid that passes the fragment's activity, the fragment and a
 * ChannelSelectHandler for the tapped app to withActivityReady.
 */
package app.remote.ui

import app.remote.view.withActivityReady
import com.obrinex.tvremotecontrol.network.model.App

class AppSelectHandler(
    private val fragment: ChannelLgFragment
) : (App?) -> Unit {

    override fun invoke(app: App?) {
        // A tap is dropped while the fragment has no remote activity, because ChannelSelectHandler
        // needs one.
        val activity = fragment.remoteActivity ?: return
        withActivityReady(
            activity,
            fragment,
            ChannelSelectHandler(app, activity, fragment)
        )
    }
}
