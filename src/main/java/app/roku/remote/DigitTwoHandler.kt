/*
 * Handles the 2 key on the Roku number pad. When promo is enabled, it goes to the activity's
 * back-press handling; otherwise it logs the digit and sends the text "2".
 */
package app.roku.remote

import analytics.AnalyticsHelper
import app.promo.handleBackPress
import prefs.PrefsEditor

class DigitTwoHandler(
    private val remote: RokuRemoteFragment
) : (Boolean) -> Unit {

    override fun invoke(isEnablePromo: Boolean) {
        if (isEnablePromo) {
            remote.remoteActivity?.handleBackPress()
        } else {
            // Creates the shared analytics instance when missing, so logParam receives a created
            // one.
            if (AnalyticsHelper.instance == null) {
                AnalyticsHelper.instance = AnalyticsHelper()
            }
            PrefsEditor.logParam(AnalyticsHelper.instance, 2,
                "Roku_NumbersScr_Param", "Roku_NumbersScr_Param"
            )
            remote.textInputControl?.sendText("2")
        }
    }

}
