package app.paywall2

import ads.AdEventListener
import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

/**
 * What the interstitial shown as the paywall closes hands on (showPreInterAds, from the close
 * flow's ad countdown): once the ad is closed, or could not be shown, the ad job stops and the
 * paywall leaves as dismissLoadingAndExit decides (to the remote when opened from the splash).
 */
class BillingSetupRunnable(
    private val activity: BillActivity,
    private val application: RemoteApplication,
) : AdEventListener() {
    override fun onDismissed() = setUpBilling()

    override fun onError(message: String) = setUpBilling()

    override fun onShown() {}

    override fun onLoaded() {}

    private fun setUpBilling() {
        activity.apiService.started = false
        activity.dismissLoadingAndExit()
    }
}
