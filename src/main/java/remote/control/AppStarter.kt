/*
 * Function object that asks the given RemoteApplication to load a rewarded ad.
 */
package remote.control

import com.obrinex.tvremotecontrol.RemoteApplication

internal class AppStarter : (RemoteApplication) -> Unit {

    override fun invoke(app: RemoteApplication) {
        app.loadRewardedAd()
    }
}
