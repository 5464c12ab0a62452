/*
 * Handles the play button on the LG main screen. It logs the click, then either runs back-press
 * handling or starts playback through the media control given at construction.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress
import com.connectsdk.service.capability.MediaControl

internal class MediaPlayClickListener(private val screen: LgRemoteFragment, private val mediaControl: MediaControl?) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_Play_Click")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {

            // The control is fixed when the listener is built, so a later change to it on the
            // fragment is not seen here.
            mediaControl?.play(null)
        }
    }
}
