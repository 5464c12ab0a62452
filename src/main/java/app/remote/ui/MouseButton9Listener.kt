/*
 * Sends mouse button "9" through the mouse control supplied at construction, unless back-press
 * handling is requested instead. The click is logged first in every case.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress
import com.connectsdk.service.capability.MouseControl

internal class MouseButton9Listener(
    private val screen: LgRemoteFragment,
    private val mouseControl: MouseControl?
) : (Boolean) -> Unit {

    operator override fun invoke(backPress: Boolean) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LGRemote_Button_Clicked")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {
            // The button is identified by a string, not a number, and nothing is sent when
            // mouseControl is null.
            mouseControl?.button("9")
        }
    }
}
