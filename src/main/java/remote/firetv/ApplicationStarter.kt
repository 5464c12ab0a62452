/*
 * Function value that, given the application, starts loading a rewarded ad.
 */
package remote.firetv

import com.obrinex.tvremotecontrol.RemoteApplication

object ApplicationStarter : (RemoteApplication) -> Unit {
    override fun invoke(app: RemoteApplication) {
        app.loadRewardedAd()
    }
}
