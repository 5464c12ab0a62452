/*
 * Click handler for the like action of an AskRateDialog. It logs the event, records
 * PREFS_IS_USER_ALLOW_RATE as true, then dismisses.
 */
package app.remote.dialog

import android.view.View
import app.remoteconfig.PreferencesHelper

class LikeRateClickHandler(private val dialog: AskRateDialog) : (View) -> Unit {
    override fun invoke(p1: View) {
        dialog.trackEvent("FeedbackScr_Like_Clicked")
        val prefs = PreferencesHelper.preferences!!
        val editor = prefs.edit()
        editor.putBoolean("PREFS_IS_USER_ALLOW_RATE", true).apply()
        dialog.dismiss()
    }
}
