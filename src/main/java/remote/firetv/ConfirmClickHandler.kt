/*
 * Handles the Fire TV OK click: logs an analytics event, creating the singleton if absent, then
 * runs back-press handling when isAppList is true, else sends the select key.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

class ConfirmClickHandler(private val fragment: FireTvRemoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(isAppList: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_OK_Click")
        if (isAppList) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            fragment.sendKey("select")
        }
    }
}
