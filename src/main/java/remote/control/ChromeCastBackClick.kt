/*
 * Handles the ChromeCast main-screen back tap: it logs the tap, then refreshes the connection
 * state, runs the activity's back handling, or sends KEYCODE_BACK, depending on connecting and
 * isReady.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

internal class ChromeCastBackClick(private val screen: RemoteChromeCastFragment) : (Boolean) -> Unit {

    override fun invoke(isReady: Boolean) {
        // Creates the shared Analytics instance on first use so the non-null assertion below
        // holds.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("ChromeCast_MainScr_Back_Click")
        if (!screen.connecting) {
            screen.updateConnectionState()
        } else if (isReady) {
            screen.remoteActivity?.handleBackPress()
        } else {
            screen.castController?.sendKeyEvent(KeyEvent.KEYCODE_BACK)
        }
    }
}
