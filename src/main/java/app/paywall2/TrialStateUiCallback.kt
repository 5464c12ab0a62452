/*
 * Posts an IapUiRunnable to the UI thread, carrying the trial flag, the activity and the fixed
 * value 1.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

internal class TrialStateUiCallback(
    private val activity: HowTrialPaywallActivity,
) : (Boolean) -> Unit {

    override fun invoke(hasTrial: Boolean) {
        activity.runOnUiThread(IapUiRunnable(hasTrial, activity, 1))
    }
}
