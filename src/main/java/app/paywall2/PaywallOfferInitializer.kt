package app.paywall2

import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class PaywallOfferInitializer(private val activity: PaywallOfferActivity) :
    Function1<RemoteApplication, Unit> {
    override fun invoke(p1: RemoteApplication) {
        // Show the loading state before the interstitial request starts.
        activity.loadingDialog.isLoading = true
        activity.loadingDialog.refresh()
        p1.showInterstitialAd(
            activity, LayoutLoadFailBinding(activity, p1)
        )
    }
}
