/*
 * Acts as a function that calls loadInterstitialAd with true on the given application.
 */
package screen.start

import com.obrinex.tvremotecontrol.RemoteApplication

internal object ApplicationFlagSetter : (RemoteApplication) -> Unit {
    override fun invoke(application: RemoteApplication) {
        application.loadInterstitialAd(true)
    }
}
