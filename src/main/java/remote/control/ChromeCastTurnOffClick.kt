/*
 * Handles the Chromecast power button. If connecting is false, it only refreshes the connection
 * state. With isIaa set, it calls the activity's back handling; otherwise it sends KEYCODE_POWER
 * through castController, and nothing is sent if the controller is null.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

class ChromeCastTurnOffClick(private val fragment: RemoteChromeCastFragment) :
    (Boolean) -> Unit {
    override fun invoke(isIaa: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("ChromeCast_MainScr_Turnoff_Click")
        if (!fragment.connecting) {
            fragment.updateConnectionState()
        } else if (isIaa) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            fragment.castController?.sendKeyEvent(KeyEvent.KEYCODE_POWER)
        }
    }
}
