/*
 * Handles the pause button on the LG main screen. It logs the click, then either runs back-press
 * handling or pauses playback through the media control given at construction.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress
import com.connectsdk.service.capability.MediaControl

internal class MediaPauseClickListener(private val screen: LgRemoteFragment, private val mediaControl: MediaControl?) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_Pause_Click")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {

            // If the control was null when this listener was built, no command is sent.
            mediaControl?.pause(null)
        }
    }
}
