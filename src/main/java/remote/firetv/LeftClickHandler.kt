package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

// Function1 left click — if the flag is set, handled by the remote activity, else sendKey
class LeftClickHandler(
    private val fragment: FireTvRemoteFragment
) : Function1<Boolean, Unit> {
    override fun invoke(view: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Left_Click")
        // A true argument goes to the activity's back handling; otherwise the dpad_left key is
        // sent.
        if (view) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            // default → sendKey dpad_left
            fragment.sendKey("dpad_left")
        }
    }
}
