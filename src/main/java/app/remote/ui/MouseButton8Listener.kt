/*
 * Sends mouse button "8" through the mouse control supplied at construction, unless back-press
 * handling is requested instead. The click is logged first in every case.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress
import com.connectsdk.service.capability.MouseControl

internal class MouseButton8Listener(
    private val screen: LgRemoteFragment,
    private val mouseControl: MouseControl?
) : (Boolean) -> Unit {

    operator override fun invoke(backPress: Boolean) {

        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        // The same event name is logged by MouseButton9Listener, so analytics cannot tell these
        // two buttons apart.
        analytics!!.logEvent("LGRemote_Button_Clicked")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {

            mouseControl?.button("8")
        }
    }
}
