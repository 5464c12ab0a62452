/*
 * Takes the application object, shows an interstitial ad on the bill activity and hands it a
 * BillingSetupRunnable built from both.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class BillingInitCallback(
    private val activity: BillActivity,
) : (RemoteApplication) -> Unit {
    override fun invoke(application: RemoteApplication) {
        application.showInterstitialAd(activity, BillingSetupRunnable(activity, application))
    }
}
