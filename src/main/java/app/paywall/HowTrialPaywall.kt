package app.paywall

import app.binding.HowTrialBinding2
import app.remote.view.showView
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

/**
 * The listener must be set before inflate(), which calls it. Calling inflate() again on the same
 * stub throws.
 */
fun HowTrialPaywallActivity.inflatePaywallHowTrial1() {
    (binding as HowTrialBinding2).paywallStub.layoutResource = R.layout.layout_paywall_how_trial_1
    (binding as HowTrialBinding2).paywallStub.setOnInflateListener(PaywallInflateListener2(kind = 1, target = this))
    (binding as HowTrialBinding2).paywallStub.inflate()
}

fun HowTrialPaywallActivity.showBillingLoading() {
    (binding as HowTrialBinding2).layoutLoadingBilling.showView()
    (binding as HowTrialBinding2).loadingAnimation.playAnimation()
}
