/*
 * Logs a Mute click. While connecting is set, a short tap sends the mute key code through
 * castController and a long tap calls handleBackPress with remoteActivity. Otherwise it only calls
 * updateConnectionState.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

class MuteTouchHandler(val fragment: RemoteChromeCastFragment) : (Boolean) -> Unit {

    override operator fun invoke(longTap: Boolean) {
        val analytics = Analytics.instance ?: Analytics().also { Analytics.instance = it }
        analytics.logEvent("Android_MainScr_Mute_Click")
        fragment.apply {
            if (connecting) {
                if (!longTap) {
                    // Nothing is sent when castController is null.
                    castController?.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_MUTE)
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
