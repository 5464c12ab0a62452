/*
 * Handles the ChromeCast touch-screen back tap: it logs the tap, then refreshes the connection
 * state, runs the activity's back handling when isReady, or otherwise sends KEYCODE_BACK.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

internal class ChromeCastTouchBackClick(private val screen: RemoteChromeCastFragment) : (Boolean) -> Unit {

    override fun invoke(isReady: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("ChromeCast_TouchScr_Back_Click")
        if (!screen.connecting) {
            screen.updateConnectionState()
        } else if (isReady) {
            // With no remoteActivity the back handling is skipped without an error.
            screen.remoteActivity?.handleBackPress()
        } else {
            screen.castController?.sendKeyEvent(KeyEvent.KEYCODE_BACK)
        }
    }
}
