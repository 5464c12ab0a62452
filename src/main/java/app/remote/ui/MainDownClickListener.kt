/*
 * Handles the down button on the LG main screen. It logs a click event, then either runs the
 * shared back-press handling or sends a down key through the fragment's key control, if that
 * control is not null.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress

internal class MainDownClickListener(private val screen: LgRemoteFragment) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {

        // Creates and stores the shared Analytics instance on first use, so that the log call
        // below has an object to act on.
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_Down_Click")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {

            screen.keyControl?.down(null)
        }
    }
}
