/*
 * Handles the OK button on the LG main screen. It logs the click, then either runs back-press
 * handling or sends ENTER through the generic sendKeyCode call of the fragment's key control.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress
import com.connectsdk.service.capability.KeyControl

internal class MainOkClickListener(private val screen: LgRemoteFragment) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_OK_Click")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {

            // A null listener is passed, so the result of sending the key is not observed.
            screen.keyControl?.sendKeyCode(KeyControl.KeyCode.ENTER, null)
        }
    }
}
