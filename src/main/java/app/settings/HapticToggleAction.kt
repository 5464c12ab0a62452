package app.settings

import app.remoteconfig.PreferencesHelper
import app.binding.SettingBinding
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Haptic row of the settings screen: flips the switch and saves the new state under the key that
 * vibrateIfEnabled and SettingsActivity.setupContent read (default on).
 */
class HapticToggleAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        val swHaptic = (activity.binding as SettingBinding).swHaptic
        val isEnabled = !swHaptic.isChecked
        swHaptic.isChecked = isEnabled
        PreferencesHelper.preferences?.edit()?.putBoolean("PREFS_IS_ENABLE_HAPTIC", isEnabled)?.apply()
    }
}
