/*
 * Fills an outgoing intent with launch extras. The interstitial-back flag is added only when it is
 * enabled. The other five extras are added every time: the activity's local class name, the
 * "onboarding" source, the from-remote and not-from-splash flags, and the brand.
 */
package app.remote.callbacks

import android.content.Intent

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class RemoteLaunchIntentConfigurer(
    private val enableInterstitial: Boolean,
    private val activity: RemoteControlActivity,
    private val brand: String,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (enableInterstitial) {
            intent.putExtra("PREFS_IS_SHOW_INTER_BACK", true)
        }
        intent.run {
            putExtra("PREFS_IAP_PURCHASED", activity.localClassName)
            putExtra("PREFS_IAP_SHOW_FROM", "onboarding")
            putExtra("IS_OPEN_FROM_SPLASH", false)
            putExtra("IS_OPEN_FROM_REMOTE", true)
            putExtra("PREFS_BRAND_REMOTE", brand)
        }
    }
}
