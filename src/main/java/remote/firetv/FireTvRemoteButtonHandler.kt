/*
 * Entry point for a Fire TV channel button. It logs a click and hands a ChannelClickHandler to
 * withActivityReady.
 */
package remote.firetv

import analytics.Analytics
import app.remote.view.withActivityReady

class FireTvRemoteButtonHandler(private val remoteFragment: RemoteFireTvFragment) : (String?) -> Unit {
    override fun invoke(channelId: String?) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTVRemote_Button_Clicked")
        // Returns without further work when the fragment has no remote activity.
        val activity = remoteFragment.remoteActivity ?: return
        // A null channel id hits the inner return while the arguments are still being built, so
        // withActivityReady is never called for it.
        withActivityReady(activity, remoteFragment, ChannelClickHandler(activity, remoteFragment, channelId ?: return))
    }
}
