package app.paywall2

import ads.AdEventListener
import app.remoteconfig.LoadingDialogHelper
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

/**
 * What the interstitial before the offer paywall hands on (PaywallOfferInitializer): once the ad
 * is closed, or could not be shown, the loading dialog goes and the offer connects to billing.
 */
class PaywallOfferAdListener(
    private val activity: PaywallOfferActivity,
    private val loading: LoadingDialogHelper,
) : AdEventListener() {
    override fun onDismissed() = loadOffer()

    override fun onError(message: String) = loadOffer()

    override fun onShown() {}

    override fun onLoaded() {}

    private fun loadOffer() {
        loading.toggleDialog(activity, false)
        PaywallOfferActivity.connectBilling(activity)
    }
}
