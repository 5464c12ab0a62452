/*
 * Callback object that makes the given application load a rewarded ad.
 */
package app.remote.actions

import com.obrinex.tvremotecontrol.RemoteApplication

object ApplicationInitializer : (RemoteApplication) -> Unit {
    override fun invoke(application: RemoteApplication) {
        application.loadRewardedAd()
    }
}
