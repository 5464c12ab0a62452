/*
 * Function that calls loadInterstitialAd(false) on the RemoteApplication it receives.
 */
package app.promo

import com.obrinex.tvremotecontrol.RemoteApplication

object ResetPaywallAction : (RemoteApplication) -> Unit {
    override fun invoke(app: RemoteApplication) {
        app.loadInterstitialAd(false)
    }
}
