/*
 * Handles the up button on the LG main screen. It logs the click, then runs back-press handling
 * when asked to, or otherwise sends an up key through the fragment's key control.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress

internal class MainUpClickListener(private val screen: LgRemoteFragment) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_Up_Click")

        if (backPress) {
            // If the fragment has no activity, invoke returns and nothing further happens.
            handleBackPress(screen.activity ?: return)
        } else {

            screen.keyControl?.up(null)
        }
    }
}
