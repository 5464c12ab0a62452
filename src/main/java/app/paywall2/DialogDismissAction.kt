package app.paywall2

import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

/** Closes the offer once ViewFinder.runAction hands over the application. */
class DialogDismissAction(private val activity: PaywallOfferActivity) : (RemoteApplication) -> Unit {
    override fun invoke(application: RemoteApplication) {
        activity.closeOffer()
    }
}
