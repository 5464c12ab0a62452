/*
 * A function object the settings screen calls on a tap; each call sends one explicit intent, with
 * no extras, from the settings activity.
 */
package app.settings

import android.content.Intent
import com.obrinex.tvremotecontrol.screen.about_us.AboutUsActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * About-us row of the settings screen: opens AboutUsActivity.
 */
class OpenAboutUsAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, AboutUsActivity::class.java))
    }
}
