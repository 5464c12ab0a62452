/*
 * Opens the app's fixed terms-and-conditions page when invoked as a no-argument callback.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class OpenTermsAction2(private val activity: PaywallOfferActivity) : () -> Unit {

    override fun invoke() {
        PaywallOfferActivity.openUrl(activity, "https://policy.example/terms-conditions/remote-tv-android")
    }
}
