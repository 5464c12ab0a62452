/*
 * Handles a tap on a Fire TV channel by logging an analytics event and then opening that channel
 * on the TV. A purchased user connects straight away. For everyone else a tap counter kept in
 * shared preferences decides whether the connection runs behind an ad or is followed by the
 * channel paywall.
 */
package remote.firetv

import app.iap.paywall.PaywallBlockChannelDialog
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import text.ViewFinder
import analytics.Analytics

class ChannelClickHandler(
    private val activity: RemoteControlActivity,
    private val remoteFragment: RemoteFireTvFragment,
    private val channelId: String
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("ChannelScr_FireTv_Clicked")

        val connectChannelAction = ConnectChannelAction(activity, remoteFragment, channelId)
        if (remoteFragment.isPurchased()) {
            connectChannelAction.invoke()
        } else {
            // The preferences object must already be set up, because the !! throws when it is
            // null. A missing key counts as 0.
            val channelClickCount = PreferencesHelper.preferences!!.getInt("PREFS_COUNT_TIME_USE_CHANNEL", 0)
            val updatedClickCount = channelClickCount + 1
            PreferencesHelper.preferences!!.edit().putInt("PREFS_COUNT_TIME_USE_CHANNEL", updatedClickCount).apply()
            // Every third free tap (counts 3, 6, 9) connects at once and then shows the paywall.
            // Other taps, such as counts 1, 2 and 4, connect only after an ad.
            if (updatedClickCount % 3 == 0) {
                connectChannelAction.invoke()
                PaywallBlockChannelDialog(activity).show()
            } else {
                // ApplicationStarter is passed so that this call can start a rewarded ad load on
                // the application.
                ViewFinder.withApplication(
                    activity,
                    ApplicationStarter
                )
                activity.runAfterAds(InvokeCallbackAction(connectChannelAction))
            }
        }
    }
}
