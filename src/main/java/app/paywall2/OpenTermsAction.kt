/*
 * Action that opens the terms and conditions page through the how-trial paywall's openUrl.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

class OpenTermsAction(
    private val activity: HowTrialPaywallActivity,
) : () -> Unit {

    override fun invoke() {
        activity.openUrl(
            "https://legal.example/terms-conditions",
        )
    }
}
