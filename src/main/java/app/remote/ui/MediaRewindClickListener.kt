/*
 * Handles the rewind button on the LG main screen. It logs the click, then either runs back-press
 * handling or asks the media control supplied at construction to rewind.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress
import com.connectsdk.service.capability.MediaControl

internal class MediaRewindClickListener(
    private val screen: LgRemoteFragment,
    private val mediaControl: MediaControl?
) : (Boolean) -> Unit {

    operator override fun invoke(backPress: Boolean) {

        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_MainScr_Rewind_Click")

        if (backPress) {
            handleBackPress(screen.activity ?: return)
        } else {

            // If mediaControl is null, nothing is sent, but the click has already been logged.
            mediaControl?.rewind(null)
        }
    }
}
