/*
 * Logs a Back click. While the fragment's connecting flag is set, a short tap sends the Back key
 * code through castController and a long tap calls handleBackPress with remoteActivity. Otherwise
 * it only calls updateConnectionState.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

class BackTouchHandler(val fragment: RemoteChromeCastFragment) : (Boolean) -> Unit {

    override operator fun invoke(longTap: Boolean) {
        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
        analytics.logEvent("Android_TouchScr_Back_Click")
        fragment.apply {
            if (connecting) {
                if (!longTap) {
                    // Nothing is sent when castController is null.
                    castController?.sendKeyEvent(KeyEvent.KEYCODE_BACK)
                } else {
                    remoteActivity?.let { activity ->
                        handleBackPress(activity)
                    }
                }
            } else {
                updateConnectionState()
            }
        }
    }
}
