package settings

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Version line of the settings screen: tells the installed version name in a toast.
 */
class ShowVersionInfoAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        val versionName = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (_: Exception) {
            null
        }
        activity.toast(activity.getString(R.string.version) + " " + (versionName ?: ""))
    }
}
