/*
 * Back button on the Fire TV touch screen. It logs a click, then a long press runs handleBackPress
 * on the activity, while a short press sends the back key.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

class FireTvTouchBackClickListener(private val fragment: FireTvRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongClick: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_TouchScr_Back_Click")
        if (isLongClick) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            fragment.sendKey("back")
        }
    }
}
