/*
 * Handles the home button on the LG main screen. It logs the click and then runs back-press
 * handling or sends a home key. After that, it resets the remote activity's connection and clears
 * its showCongrats flag.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress

internal class MainHomeClickListener(private val screen: LgRemoteFragment) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_Homebtn_Click")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {

            screen.keyControl?.home(null)
        }

        // This step is skipped when backPress is true and the fragment has no activity, because
        // the return above leaves invoke early.
        if (screen.remoteActivity != null) {
            screen.remoteActivity?.resetConnection()
        }

        if (screen.remoteActivity != null) {
            screen.remoteActivity?.showCongrats = false
        }
    }
}
