package app.settings

import com.google.android.ump.UserMessagingPlatform
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Privacy-options row of the settings screen (shown only when UMP reports the options as
 * REQUIRED): shows UMP's privacy options form again.
 */
class ShowPrivacyOptionsAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { }
    }
}
