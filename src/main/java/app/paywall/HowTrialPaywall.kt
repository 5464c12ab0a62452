package app.paywall

import databinding.ActivityHowTrialPaywallBinding
import app.remote.view.showView
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

/**
 * The listener must be set before inflate(), which calls it. Calling inflate() again on the same
 * stub throws.
 */
fun HowTrialPaywallActivity.inflatePaywallHowTrial1() {
    (binding as ActivityHowTrialPaywallBinding).paywallConnectSS.layoutResource = R.layout.layout_paywall_how_trial_1
    (binding as ActivityHowTrialPaywallBinding).paywallConnectSS.setOnInflateListener(PaywallInflateListener2(kind = 1, target = this))
    (binding as ActivityHowTrialPaywallBinding).paywallConnectSS.inflate()
}

fun HowTrialPaywallActivity.showBillingLoading() {
    (binding as ActivityHowTrialPaywallBinding).layoutLoadingBilling.showView()
    (binding as ActivityHowTrialPaywallBinding).lotte.playAnimation()
}
