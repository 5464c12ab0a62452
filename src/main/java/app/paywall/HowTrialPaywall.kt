/*
 * Inflates the how-trial layout into the paywallConnectSS stub with PaywallInflateListener2 kind 1
 * set first, and shows the billing loading layout with its animation.
 */
package app.paywall

import app.remote.view.showView
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

fun HowTrialPaywallActivity.inflatePaywallHowTrial1() {
    binding.paywallConnectSS.layoutResource = R.layout.layout_paywall_how_trial_1
    binding.paywallConnectSS.setOnInflateListener(PaywallInflateListener2(kind = 1, target = this))
    binding.paywallConnectSS.inflate()
}

fun HowTrialPaywallActivity.showBillingLoading() {
    binding.layoutLoadingBilling.showView()
    binding.lotte.playAnimation()
}
