/*
 * Hands a price string received as a callback to the connect-success paywall, which uses it as its
 * lifetime price.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

class ConnectSuccessPriceHandler(private val activity: ConnectSuccessPaywallActivity) :
    Function1<String, Unit> {
    override fun invoke(p1: String) {
        activity.setLifetimePrice(p1)
    }
}
