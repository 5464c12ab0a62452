/*
 * Handles the Chromecast minus button. If connecting is false, it refreshes the connection state.
 * Otherwise it sends KEYCODE_VOLUME_DOWN, which is the same key the volume-down handler sends.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

class ChromeCastMinusClick(private val fragment: RemoteChromeCastFragment) :
    (Boolean) -> Unit {
    override fun invoke(isIaa: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("ChromeCast_MainScr_Minus_Click")
        if (!fragment.connecting) {
            fragment.updateConnectionState()
        } else if (isIaa) {
            // When isIaa is true, no key reaches the TV; the press goes to the activity's back
            // handling instead.
            fragment.remoteActivity?.handleBackPress()
        } else {
            fragment.castController?.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN)
        }
    }
}
