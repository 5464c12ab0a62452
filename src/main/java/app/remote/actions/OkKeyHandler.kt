/*
 * Handles the OK button: the click event is logged on every press, then a long press runs
 * handleBackPress on the remote activity and a short press sends KEY_ENTER.
 */
package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress

class OkKeyHandler(private val screen: SamsungRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongPress: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("Samsung_MainScr_OK_Click")
        if (isLongPress) screen.remoteActivity?.apply { handleBackPress(this) }
        else SamsungRemote.instance.sendKey(screen.remoteActivity, "KEY_ENTER")
    }
}
