/*
 * Handles the 7 key: a long press runs handleBackPress on the remote activity when there is one,
 * and a short press logs the digit and then sends KEY_7.
 */
package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress
import app.util.PrefsEditor

class NumberKey7Handler(private val screen: SamsungRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongPress: Boolean) {
        if (isLongPress) {
            screen.remoteActivity?.apply {
                handleBackPress(this)
            }
        } else {
            if (Analytics.instance == null) Analytics.instance = Analytics()
            // Only short presses are logged; the digit goes to PrefsEditor with the same string
            // passed twice.
            PrefsEditor.sendNumberKeyEvent(
                Analytics.instance,
                7,
                "Samsung_NumbersScr_Param",
                "Samsung_NumbersScr_Param"
            )
            SamsungRemote.instance.sendKey(screen.remoteActivity, "KEY_7")
        }
    }
}
