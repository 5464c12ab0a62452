/*
 * Function object that asks a RemoteApplication to start loading its rewarded ad when invoked.
 */
package app.remote.ui

import com.obrinex.tvremotecontrol.RemoteApplication

object AppInitializer : (RemoteApplication) -> Unit {
    override fun invoke(application: RemoteApplication) {
        application.loadRewardedAd()
    }
}
