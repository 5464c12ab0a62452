/*
 * Click action that opens the privacy policy page through the paywall activity's openUrl helper.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class PrivacyPolicyOpener(private val activity: PaywallOfferActivity) : () -> Unit {
    override fun invoke() {
        PaywallOfferActivity.openUrl(activity,"https://policy.example/privacy-policy")
    }
}
