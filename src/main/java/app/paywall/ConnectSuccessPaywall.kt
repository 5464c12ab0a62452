/*
 * Each inflatePaywallConnectSs function points the activity's paywallConnectSS stub at one paywall
 * layout, attaches a listener bound to the activity, and then inflates. The listener does the view
 * wiring, not these functions. Only one of them can run per activity, because a ViewStub leaves
 * its parent once inflated and a second inflate throws.
 */
package app.paywall

import app.remote.view.showView
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

fun ConnectSuccessPaywallActivity.inflatePaywallConnectSs1() {
    with(binding) {
        paywallConnectSS.layoutResource = R.layout.layout_paywall_connect_ss_1
        // The listener must be set before inflate(), because the stub calls it during that call.
        paywallConnectSS.setOnInflateListener(FlashSaleInflateListener(owner = this@inflatePaywallConnectSs1, type = 2))
        paywallConnectSS.inflate()
    }
}

fun ConnectSuccessPaywallActivity.inflatePaywallConnectSs4() {
    with(binding) {
        paywallConnectSS.layoutResource = R.layout.layout_paywall_connect_ss_4
        paywallConnectSS.setOnInflateListener(PaywallInflater(target = this@inflatePaywallConnectSs4, variant = 1))
        paywallConnectSS.inflate()
    }
}

fun ConnectSuccessPaywallActivity.inflatePaywallConnectSs5() {
    with(binding) {
        paywallConnectSS.layoutResource = R.layout.layout_paywall_connect_ss_5
        paywallConnectSS.setOnInflateListener(PaywallInflateListener3(kind = 0, target = this@inflatePaywallConnectSs5))
        paywallConnectSS.inflate()
    }
}

fun ConnectSuccessPaywallActivity.inflatePaywallConnectSs6() {
    with(binding) {
        paywallConnectSS.layoutResource = R.layout.layout_paywall_connect_ss_6
        paywallConnectSS.setOnInflateListener(PaywallInflateListener2(target = this@inflatePaywallConnectSs6, kind = 0))
        paywallConnectSS.inflate()
    }
}

/**
 * Calls showView on the billing loading layout and starts the lotte animation.
 */
fun ConnectSuccessPaywallActivity.showBillingLoading() {
    binding.layoutLoadingBilling.showView()
    binding.lotte.playAnimation()
}
