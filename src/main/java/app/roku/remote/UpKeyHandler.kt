/*
 * Handles the Up key. It always logs a click event first, then either goes to back-press handling
 * when promo is enabled or sends up to the device.
 */
package app.roku.remote

import analytics.AnalyticsHelper
import app.promo.handleBackPress

class UpKeyHandler(
    private val remote: RokuRemoteFragment
) : (Boolean) -> Unit {

    override fun invoke(isEnablePromo: Boolean) {
        // Ensures the instance exists before the non-null assertion below.
        if (AnalyticsHelper.instance == null) {
            AnalyticsHelper.instance = AnalyticsHelper()
        }
        AnalyticsHelper.instance!!.logEvent("Roku_MainScr_Up_Click")
        if (isEnablePromo) {
            remote.remoteActivity?.handleBackPress()
        } else {
            remote.keyControl?.up(null)
        }
    }

}
