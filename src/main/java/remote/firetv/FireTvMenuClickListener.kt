/*
 * Menu button on the Fire TV main screen. It logs a click, then a long press runs handleBackPress
 * on the activity, while a short press sends the menu key.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

class FireTvMenuClickListener(private val fragment: FireTvRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongClick: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Menu_Click")
        if (isLongClick) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            fragment.sendKey("menu")
        }
    }
}
