package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

// Function1 up click — if the flag is set, handled by the remote activity, else sendKey
class UpClickHandler(
    private val fragment: FireTvRemoteFragment
) : Function1<Boolean, Unit> {
    override fun invoke(view: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Up_Click")
        // When true, the activity handles the press as a back press and no dpad_up key is sent.
        if (view) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            // default → sendKey dpad_up
            fragment.sendKey("dpad_up")
        }
    }
}
