/*
 * Singleton callback telling the given RemoteApplication to load a rewarded ad.
 */
package app.roku.remote

import com.obrinex.tvremotecontrol.RemoteApplication

object AppInitAction : (@JvmSuppressWildcards RemoteApplication) -> Unit {

    override fun invoke(app: RemoteApplication) {
        app.loadRewardedAd()
    }
}
