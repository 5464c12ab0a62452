package app.settings

import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Back button of the settings screen: closes it.
 */
class CloseSettingsAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
