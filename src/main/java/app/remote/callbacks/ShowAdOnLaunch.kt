/*
 * Shows the application's rewarded ad, with an AdLoadCallback as its listener, when one is loaded.
 * If none is loaded, it calls that callback's onError directly, so onFinished still runs, a new ad
 * load starts and the loading view hides.
 */
package app.remote.callbacks

import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ShowAdOnLaunch(private val activity: RemoteControlActivity, private val onFinished: () -> Unit) :
    (RemoteApplication) -> Unit {
    override fun invoke(application: RemoteApplication) {
        val tempListen = AdLoadCallback(application, onFinished, activity)
        if (application.getRewardedAd().isLoaded()) {
            application.getRewardedAd().listener = tempListen
            application.getRewardedAd().showAd(activity)
        } else {
            tempListen.onError("Ad load error")
        }
    }
}
