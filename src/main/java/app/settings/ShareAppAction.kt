/*
 * Builds a plain-text share intent whose link ends in the running app's package name, with the app
 * name as both subject and chooser title.
 */
package app.settings

import android.content.Intent
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Share row of the settings screen: shares the app's store page through the system chooser.
 */
class ShareAppAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=" + activity.packageName
        )
        // When the chooser can't be started, the load-failed toast shows and the screen stays
        // open.
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
        } catch (_: Throwable) {
            activity.toast(activity.getString(R.string.load_failed))
        }
    }
}
