package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

// Function1 right click — if the flag is set, handled by the remote activity, else sendKey
class RightClickHandler(
    private val fragment: FireTvRemoteFragment
) : Function1<Boolean, Unit> {
    override fun invoke(view: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Right_Click")
        // If the flag is true, the activity treats the press as back; if false, dpad_right is
        // sent.
        if (view) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            // default → sendKey dpad_right
            fragment.sendKey("dpad_right")
        }
    }
}
