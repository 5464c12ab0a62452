/*
 * Exit button on the Fire TV touch screen. It logs its own event, then a long press runs
 * handleBackPress, while a short press sends the back key.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

class FireTvTouchExitClickListener(private val fragment: FireTvRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongClick: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_TouchScr_Exit_Click")
        if (isLongClick) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            fragment.sendKey("back")
        }
    }
}
