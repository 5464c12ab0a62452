/*
 * Handles the rewind tap: it logs the tap, then refreshes the connection state, runs the
 * activity's back handling when isReady, or otherwise sends KEYCODE_MEDIA_PREVIOUS to the cast
 * controller.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

internal class RewindClick(private val screen: RemoteChromeCastFragment) : (Boolean) -> Unit {

    override fun invoke(isReady: Boolean) {
        // Creates the shared Analytics instance on first use so the non-null assertion below
        // holds.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Android_MainScr_Rewind_Click")
        if (!screen.connecting) {
            screen.updateConnectionState()
        } else if (isReady) {
            screen.remoteActivity?.handleBackPress()
        } else {
            screen.castController?.sendKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        }
    }
}
