/*
 * Close action for the how-trial paywall: it logs a close event through the shared Analytics
 * instance, then sets result code 2000 and finishes the activity.
 */
package app.paywall2

import analytics.Analytics
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

class HowTrialCloseAction(
    private val activity: HowTrialPaywallActivity,
) : () -> Unit {

    override fun invoke() {
        // Lazily create the shared analytics instance
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent(
            "PaywallHowTrial1_Close_Clicked",
        )
        activity.setResult(2000)
        activity.finish()
    }
}
