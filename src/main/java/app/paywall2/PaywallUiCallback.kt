/*
 * Callback that hands its isLightTheme flag to the UI thread by running a PaywallCallbackRunnable
 * with index 3.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class PaywallUiCallback(
    private val activity: PaywallOfferActivity,
) : (Boolean) -> Unit {

    override fun invoke(isLightTheme: Boolean) {
        activity.runOnUiThread(PaywallCallbackRunnable(isLightTheme, activity, 3))
    }
}
