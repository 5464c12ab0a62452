/*
 * Handles the Down key. It always logs a click event first, then either goes to back-press
 * handling when promo is enabled or sends down to the device.
 */
package app.roku.remote

import analytics.AnalyticsHelper
import app.promo.handleBackPress

class DownKeyHandler(
    private val remote: RokuRemoteFragment
) : (Boolean) -> Unit {

    override fun invoke(isEnablePromo: Boolean) {
        // Ensures the instance exists before the non-null assertion below.
        if (AnalyticsHelper.instance == null) {
            AnalyticsHelper.instance = AnalyticsHelper()
        }
        AnalyticsHelper.instance!!.logEvent("Roku_MainScr_Down_Click")
        if (isEnablePromo) {
            remote.remoteActivity?.handleBackPress()
        } else {
            remote.keyControl?.down(null)
        }
    }

}
