/*
 * Runs as a callable that, when the paywall activity is alive and marked online, clears that mark
 * and reloads billing.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

class HowTrialResumeAction(private val activity: HowTrialPaywallActivity) : () -> Unit {

    override fun invoke() {
        if (activity.isAlive() && activity.isOnline) {
            activity.isOnline = false
            activity.reloadBilling()
        }
    }
}
