/*
 * Handles a tap on a Roku channel by logging an event, then launching the channel's store page at
 * once for purchasers. For other users it bumps a use counter in preferences and either delays the
 * launch behind an ad or launches and shows the paywall.
 */
package app.roku.remote

import analytics.Analytics
import app.iap.paywall.PaywallBlockChannelDialog
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import text.ViewFinder

 class ChannelClickAction(
    private val activity: RemoteControlActivity,
    private val controller: ChannelRokuFragment,
    private val channelId: String

) : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("ChannelScr_Roku_Clicked")
        val launchAction = LaunchAppStoreAction(activity, controller, channelId)
        if (controller.isPurchased()) launchAction.invoke() else {
            // The count is read before this click and stored plus one, so a stored 2 on the third
            // click gives 3 % 3 = 0, the paywall branch, while a stored 0 or 1 takes the ad
            // branch.
            val countTimeOpen = PreferencesHelper.preferences!!.getInt("PREFS_COUNT_TIME_USE_CHANNEL", 0)
            PreferencesHelper.preferences!!.edit().putInt("PREFS_COUNT_TIME_USE_CHANNEL", countTimeOpen + 1).apply()
            // Every third use launches directly and shows the paywall; otherwise an ad runs first.
            when (countTimeOpen.inc() % 3) {
                0 -> {
                    launchAction.invoke()
                    PaywallBlockChannelDialog(activity).show()
                }


                else -> {
                    ViewFinder.showAdThen(activity, AppInitAction)
                    activity.runAfterAds(ActionRunnable(launchAction))
                }
            }
        }
    }
}
