/*
 * Click handler that logs the dislike event on an AskRateDialog, then dismisses it.
 */
package app.remote.dialog

import android.view.View

class DislikeRateClickHandler(
    private val dialog: AskRateDialog
) : (View) -> Unit {
    override fun invoke(p1: View) {
        dialog.trackEvent("FeedbackScr_Dislike_Clicked")
        dialog.dismiss()
    }
}
