/*
 * Home button on the Fire TV main screen. It logs a click, and a long press runs handleBackPress
 * on the activity.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress

class FireTvHomeClickListener(private val fragment: FireTvRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongClick: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Homebtn_Click")
        if (isLongClick) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            // A short press sends home before resetting the activity's connection and clearing its
            // showCongrats flag. Without an attached activity, only the key is sent.
            fragment.sendKey("home")
            fragment.remoteActivity?.resetConnection()
            fragment.remoteActivity?.let {
                it.showCongrats = false
            }
        }
    }
}
