package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress

internal class TouchBackClickListener(private val screen: LgRemoteFragment) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        // Analytics.instance is created lazily here. The click is logged whichever branch runs.
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_TouchScr_Back_Click")

        if (backPress) {
            // A back press goes to handleBackPress instead of sending back. A null activity ends
            // the call.
            handleBackPress(screen.activity ?: return)
        } else {

            // Nothing is sent when keyControl is null.
            screen.keyControl?.back(null)
        }
    }
}
