package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress

internal class TouchExitClickListener(private val screen: LgRemoteFragment) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        // Analytics.instance is created on first use, so logEvent cannot see null.
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_TouchScr_Exit_Click")

        if (backPress) {
            // A back press skips exit. If activity is null, the call returns with nothing done.
            handleBackPress(screen.activity ?: return)
        } else {

            // Nothing is sent when keyControl is null.
            screen.keyControl?.exit(null)
        }
    }
}
