/*
 * Opens the in-house ads policy page with an ACTION_VIEW intent. Any Throwable from building or
 * starting it, such as no app handling the link, is caught and shown as a load-failed toast.
 */
package app.remote.callbacks

import android.content.Intent
import android.net.Uri
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class OpenPolicyAction(private val activity: RemoteControlActivity) : () -> Unit {
    override fun invoke() {
        try {
            activity.preferenceHelper.let {
                val browserIntent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example/inhouse-ads")
                    )
                activity.startActivity(browserIntent)
            }
        } catch (_: Throwable) {
            activity.toast(activity.getString(R.string.load_failed))
        }
    }
}
