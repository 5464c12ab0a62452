/*
 * Completion callback that saves the purchased flag to shared preferences before closing the offer
 * screen; the preferences must already be initialized, or the !! throws.
 */
package app.paywall2

import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class PurchaseDoneCallback(
    private val activity: PaywallOfferActivity,
) : () -> Unit {

    override fun invoke() {
        val prefs = PreferencesHelper.prefs!!
        prefs.edit().putBoolean("PREFS_PURCHASED", true).apply()
        activity.closeOffer()
    }
}
