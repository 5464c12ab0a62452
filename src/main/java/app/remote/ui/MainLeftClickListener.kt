/*
 * Handles the left button on the LG main screen. It logs the click, then runs back-press handling
 * when asked to, or otherwise sends a left key through the fragment's key control.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress

internal class MainLeftClickListener(private val screen: LgRemoteFragment) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_Left_Click")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {

            // If keyControl is null, no key is sent, but the click has already been logged.
            screen.keyControl?.left(null)
        }
    }
}
