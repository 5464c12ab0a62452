/*
 * Writes five extras onto a given intent: four constant values and the activity's localClassName.
 * Together they mark the launch as coming from splash rather than remote.
 */
package screen.start

import android.content.Intent
import com.obrinex.tvremotecontrol.screen.start.StartActivity

internal class LaunchIntentExtras(private val activity: StartActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("PREFS_IS_SHOW_INTER_BACK", true)
        intent.putExtra("PREFS_IAP_PURCHASED", activity.localClassName)
        intent.putExtra("PREFS_IAP_SHOW_FROM", "app_open")
        intent.putExtra("IS_OPEN_FROM_SPLASH", true)
        intent.putExtra("IS_OPEN_FROM_REMOTE", false)
    }
}
