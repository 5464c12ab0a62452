package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

// Function1 down click — if the flag is set, handled by the remote activity, else sendKey
class DownClickHandler(
    private val fragment: FireTvRemoteFragment
) : Function1<Boolean, Unit> {
    override fun invoke(view: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Down_Click")
        // A true argument sends the press to the activity's back handling; false sends dpad_down.
        if (view) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            // default → sendKey dpad_down
            fragment.sendKey("dpad_down")
        }
    }
}
