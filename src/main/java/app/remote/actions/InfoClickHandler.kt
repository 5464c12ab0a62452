/*
 * Handles the remote's Info button. It logs a click event, creating Analytics on first use. With
 * the VIP flag set it calls handleBackPress on the fragment's activity; otherwise it sends
 * KEY_INFO to the TV.
 */
package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress

class InfoClickHandler(
    private val host: SamsungRemoteFragment,
                              ) : (Boolean) -> Unit {
    override fun invoke(isVip:Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Samsung_MainScr_Info_Click")
        if(isVip) {
            host.remoteActivity?.handleBackPress()
        } else {
            SamsungRemote.sendKey(host.remoteActivity, "KEY_INFO")
        }
    }
}
