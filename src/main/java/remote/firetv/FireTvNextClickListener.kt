/*
 * Next button on the Fire TV main screen. It logs a click, and a long press runs handleBackPress
 * on the activity.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.MediaControlKey

class FireTvNextClickListener(private val fragment: FireTvRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongClick: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Next_Click")
        if (isLongClick) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            // Sends a "scan" control whose MediaControl is built from 1, keyDown, 10 and
            // "forward". The rewind listener sends the same values with "back".
            fragment.sendControl(
                msa = "scan",
                mediaControl = MediaControl(1, MediaControlKey("keyDown"), 10, "forward")
            )
        }
    }
}
