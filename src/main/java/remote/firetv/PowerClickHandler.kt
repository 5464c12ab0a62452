package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

// Function1 power click — if the flag is set, handled by the remote activity, else sleep key
class PowerClickHandler(
    private val fragment: FireTvRemoteFragment
) : Function1<Boolean, Unit> {
    override fun invoke(view: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Turnoff_Click")
        // A true argument routes the press to the activity's back handling instead of sending the
        // sleep key.
        if (view) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            // default → sleep key
            fragment.sendKey("sleep")
        }
    }
}
