/*
 * Handles the next button on the LG main screen. It logs the click, then runs back-press handling
 * or asks the media control passed at construction to fast-forward.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress
import com.connectsdk.service.capability.MediaControl

internal class MediaNextClickListener(private val screen: LgRemoteFragment, private val mediaControl: MediaControl?) : (Boolean) -> Unit {
    operator override fun invoke(backPress: Boolean) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_Next_Click")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {
            // When mediaControl is null, nothing is sent to the TV.
            mediaControl?.fastForward(null)
        }
    }
}
