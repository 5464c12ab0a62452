/*
 * Given the application, shows a loading dialog over the offer activity and then asks the
 * application to show an interstitial ad. The same dialog helper is passed to the ad listener.
 */
package app.paywall2

import app.remoteconfig.LoadingDialogHelper
import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class PaywallOfferInitializer(private val activity: PaywallOfferActivity) :
    Function1<RemoteApplication, Unit> {
    override fun invoke(p1: RemoteApplication) {
        val loading = LoadingDialogHelper()
        loading.toggleDialog(activity, true)
        p1.showInterstitialAd(
            activity, PaywallOfferAdListener(activity, loading)
        )
    }
}
