package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

class AndroidHomeClick(private val fragment: RemoteChromeCastFragment) :
    (Boolean) -> Unit {
    override fun invoke(isIaa: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("Android_MainScr_Homebtn_Click")
        // A press while not connected only refreshes the connection state.
        if (!fragment.connecting) {
            fragment.updateConnectionState()
        } else {
            if (isIaa) {
                fragment.remoteActivity?.handleBackPress()
            } else {
                fragment.castController?.sendKeyEvent(KeyEvent.KEYCODE_HOME)
            }
            // Reset (the media session on the TV closes; the TV stays connected) and congrats
            // clearing follow either back handling or HOME.
            fragment.remoteActivity?.resetConnection()
            fragment.remoteActivity?.showCongrats = false
        }
    }
}
