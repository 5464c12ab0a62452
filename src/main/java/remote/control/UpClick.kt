package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

/**
 * Logs first. If not connecting, it refreshes the connection state. If isReady, it goes back.
 * Otherwise it sends up.
 */
internal class UpClick(private val screen: RemoteChromeCastFragment) : (Boolean) -> Unit {

    override fun invoke(isReady: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Android_MainScr_Up_Click")
        if (!screen.connecting) {
            screen.updateConnectionState()
        } else if (isReady) {
            screen.remoteActivity?.handleBackPress()
        } else {
            screen.castController?.sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP)
        }
    }
}
