/*
 * Handles the settings button by tracking a click event for whichever Roku or Samsung fragment is
 * added and visible. It then starts SettingsActivity with an intent that is left unchanged.
 */
package app.remote.callbacks

import android.content.Intent

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

class SettingsClickAction(private val activity: RemoteControlActivity) : () -> Unit {
    override fun invoke() {
            if (activity.rokuFragment.isAdded && activity.rokuFragment.isVisible) {
                activity.trackEvent("Roku_MainScr_Settingsbtn_Click")
            }
            if (activity.samsungFragment.isAdded && activity.samsungFragment.isVisible) {
                activity.trackEvent("Samsung_MainScr_Settingsbtn_Click")
            }
            val intent = Intent(activity, SettingsActivity::class.java)
            EmptyIntentConfigurer.invoke(intent)
            activity.startActivity(intent, null)
    }
}
