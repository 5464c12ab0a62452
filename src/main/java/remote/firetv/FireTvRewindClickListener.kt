/*
 * Rewind button on the Fire TV main screen. It logs a click, and a long press runs handleBackPress
 * on the activity.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.MediaControlKey

class FireTvRewindClickListener(private val fragment: FireTvRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongClick: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Rewind_Click")
        if (isLongClick) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            // Mirrors the next button's scan control, with "back" in place of "forward" as the
            // last argument.
            fragment.sendControl(
                msa = "scan",
                mediaControl = MediaControl(1, MediaControlKey("keyDown"), 10, "back")
            )
        }
    }
}
