/*
 * Handles the connect button. It logs analytics for the Roku or Samsung fragment and always opens
 * the Chromecast dialog, whatever the mode.
 */
package app.remote.callbacks

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

import analytics.Analytics

class ConnectClickAction(private val activity: RemoteControlActivity) : () -> Unit {
    override fun invoke() {
            // The Analytics event only needs the Roku fragment to be added, while the trackEvent
            // call also needs it to be visible.
            if (activity.rokuFragment.isAdded) {
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics()
                }
                val analytics = Analytics.instance!!
                analytics.logEvent("RokuRemote_Connect_Clicked")
                if (activity.rokuFragment.isVisible) {
                    activity.trackEvent("Roku_MainScr_Connectbtn_Click")
                }
            }
            if (activity.samsungFragment.isAdded && activity.samsungFragment.isVisible) {
                activity.trackEvent("Samsung_MainScr_Connectbtn_Click")
            }

            activity.showChromecastDialog()
    }
}
