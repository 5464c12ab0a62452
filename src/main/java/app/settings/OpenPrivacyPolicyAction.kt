package app.settings

import android.content.Intent
import android.net.Uri
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Privacy-policy row of the settings screen: opens the same privacy page as the paywalls'
 * privacy link in a browser; when no app can open it, a toast says the load failed.
 */
class OpenPrivacyPolicyAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://legal.example/privacy-policy")))
        } catch (_: Throwable) {
            activity.toast(activity.getString(R.string.load_failed))
        }
    }
}
