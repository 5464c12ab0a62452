/*
 * Decides how a tapped app gets launched after logging the click. Purchased users launch at once.
 * For everyone else a stored use counter rises on each tap: every third tap launches and then
 * shows the paywall, and the other taps load a rewarded ad and launch only through the ad
 * callback.
 */
package app.remote.ui

import analytics.Analytics
import app.iap.paywall.PaywallBlockChannelDialog
import app.remoteconfig.PreferencesHelper
import app.remote.view.withRemoteApplication
import com.obrinex.tvremotecontrol.network.model.App
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ChannelSelectHandler(
    private val app: App?,
    private val activity: RemoteControlActivity,
    private val fragment: ChannelLgFragment
) : (Boolean) -> Unit {

    override fun invoke(isOk: Boolean) {
        // Creates the shared Analytics instance on first use so the !! below finds one.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("ChannelScr_Lg_Clicked")
        val launchApp = LaunchAppAction(app, activity, fragment)
        if (fragment.isPurchased()) {
            launchApp()
            return
        }

        // The stored count starts from 0 and rises by one per tap, so taps give 1, 2, 3 and the
        // third takes the paywall branch; preferences must already be set up, or the !! throws.
        val count = PreferencesHelper.preferences!!
            .getInt("PREFS_COUNT_TIME_USE_CHANNEL", 0) + 1
        // apply commits the new count in memory at once, so the next tap sees it, and writes it to
        // disk in the background.
        PreferencesHelper.preferences!!
            .edit()
            .putInt("PREFS_COUNT_TIME_USE_CHANNEL", count)
            .apply()
        // every third use launches directly and then shows the paywall
        if (count % 3 == 0) {
            launchApp()
            PaywallBlockChannelDialog(activity).show()
            return
        }

        // Counts such as 1, 2, 4 and 5 end here: the ad load is requested first, then launchApp is
        // wrapped in CallbackRunner and handed to showRewardAds.
        withRemoteApplication(activity, AppInitializer)
        activity.showRewardAds(CallbackRunner(launchApp))
    }
}
