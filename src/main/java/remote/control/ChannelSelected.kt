/*
 * Handles a chosen channel once the activity is ready. It logs the channel's event name and then
 * switches the cast app. Subscribers switch at once. For everyone else, a persisted use counter
 * decides between switching and then showing a paywall dialog, or switching after ads.
 */
package remote.control

import analytics.Analytics
import app.iap.paywall.PaywallBlockChannelDialog
import app.remoteconfig.PreferencesHelper
import app.remote.view.withRemoteApplication
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import model.Channel

internal class ChannelSelected(
    private val activity: RemoteControlActivity,
    private val channel: ChromeCastChannelFragment,
    private val channelEntry: Channel
) : (Boolean) -> Unit {

    override fun invoke(isReady: Boolean) {
        // A null eventName skips logging, but the channel switch still goes ahead.
        val analyticsType = channelEntry.eventName
        if (analyticsType != null) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent(analyticsType)
        }
        val action = ChannelSwitchAction(activity, channel, channelEntry)
        if (channel.isActiveSubscription()) {
            action.invoke()
        } else {
            // The pre-increment stores and tests the new count. A stored 2 becomes 3, so the
            // switch runs and the paywall shows. A stored 0 becomes 1 and takes the ad route.
            var countTimeUseChanel =
                PreferencesHelper.preferences!!.getInt("PREFS_COUNT_TIME_USE_CHANNEL", 0)
            PreferencesHelper.preferences!!.edit()
                .putInt("PREFS_COUNT_TIME_USE_CHANNEL", ++countTimeUseChanel)
                .apply()
            // Every third use switches the channel and then shows the paywall; other uses go through an ad first
            if (countTimeUseChanel % 3 == 0) {
                action.invoke()
                PaywallBlockChannelDialog(activity).show()
            } else {
                // Asks the application for a rewarded ad, then hands the switch to runAfterAds
                // wrapped in an ActionInvoker.
                withRemoteApplication(activity, AppStarter())
                activity.runAfterAds(ActionInvoker(action))
            }
        }
    }
}
