/*
 * Logs a Home-button analytics event, then either runs back handling or sends KEY_HOME. After
 * sending the key, it may also reset the activity's connection.
 */
package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress

class HomeClickHandler(private val fragment: SamsungRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(backDirectly: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Samsung_MainScr_Homebtn_Click")
        if (backDirectly) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            SamsungRemote.instance.sendKey(fragment.remoteActivity, "KEY_HOME")
            // Only when SamsungRemote.webSocket is non-null after the send does it call
            // resetConnection and clear showCongrats; both calls are skipped if remoteActivity is
            // null.
            if (SamsungRemote.webSocket != null) {
                fragment.remoteActivity?.resetConnection()
                fragment.remoteActivity?.showCongrats = false
            }
        }
    }
}
