/*
 * Given the application, chooses between showing the interstitial and closing the billing screen,
 * based on code and on the ad's loaded flag and state.
 */
package com.obrinex.tvremotecontrol.screen.iap

import com.obrinex.tvremotecontrol.RemoteApplication

class BillActivityAppCallback(val code: Int, val activity: BillActivity) :
    Function1<RemoteApplication, kotlin.Unit> {
    override fun invoke(app: RemoteApplication) {
        if (code < 99) {
            // Below 99 the screen is only left once the ad state has reached 3
            if (app.getInterstitialAd().isLoaded()) {
                BillActivity.showPreInterAds(activity)
            } else if (app.getInterstitialAd().state == 3) {
                activity.dismissLoadingAndExit()
            }
        } else {
            // At 99 or above the screen is never held: a loaded ad is shown, otherwise the screen
            // exits at once.
            if (app.getInterstitialAd().isLoaded()) {
                BillActivity.showPreInterAds(activity)
            } else {
                activity.dismissLoadingAndExit()
            }
        }
    }
}
