/*
 * Action that opens the privacy policy page through the how-trial paywall's openUrl.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

class OpenPrivacyAction(
    private val activity: HowTrialPaywallActivity,
) : () -> Unit {

    override fun invoke() {
        activity.openUrl(
            "https://legal.example/privacy-policy",
        )
    }
}
