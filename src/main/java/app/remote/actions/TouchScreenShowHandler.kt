/*
 * Reacts to the touch-screen tab by logging the show event, then either switching the remote
 * screen's panel to the touch group or, when the user has neither purchased nor has the IaaIap
 * plan enabled, opening the exit dialog instead.
 */
package app.remote.actions

import analytics.Analytics
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ChannelPanelBinding
import app.remote.view.makeInvisible
import com.obrinex.tvremotecontrol.R

class TouchScreenShowHandler(private val screen: SamsungRemoteFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("Samsung_TouchScr_Show")
        // Either condition on its own unlocks the touch panel; the else branch runs only when both
        // are false.
        if (screen.isPurchased() || screen.isIaaIapPlanEnabled()) {
            (screen.binding as ChannelPanelBinding).apply {
                // The cast throws unless the screen's binding is ChannelPanelBinding. Only the
                // touch group stays shown; icTouch gets the accent tint, the others turn
                // transparent.
                layoutControl.makeInvisible()
                groupTouch.visibility = View.VISIBLE
                layoutNumber.makeInvisible()
                // requireContext throws if the fragment is detached, so these tint updates must
                // run while the screen is attached.
                icTouch.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            screen.requireContext(),
                            R.color.color_3377FF
                        )
                    )
                icControl.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            screen.requireContext(),
                            R.color.transparent
                        )
                    )
                btnNumber.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            screen.requireContext(),
                            R.color.transparent
                        )
                    )
            }
        } else {
            // In this branch the panel and tints are left as they were.
            screen.showExitDialog(screen.remoteActivity)
        }
    }
}
