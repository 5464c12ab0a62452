/*
 * Opens the touch-pad tab after logging an event, but only when the user has purchased or
 * fragment.isIaaIapPlanEnabled() returns true. Otherwise it opens the fragment's exit dialog
 * instead and leaves the panel untouched. On success it shows the touch group, hides the control
 * and number layouts, and highlights only divider C.
 */
package app.roku.remote

import android.content.res.ColorStateList
import android.view.View
import analytics.Analytics
import app.binding.SettingsPanelBinding
import app.remote.view.makeInvisible
import com.obrinex.tvremotecontrol.R
import androidx.core.content.ContextCompat

class TouchScreenShownAction(private val fragment: RokuRemoteFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Roku_TouchScr_Show")
        if (!fragment.isPurchased() && !fragment.isIaaIapPlanEnabled()) fragment.showExitDialog(fragment.remoteActivity) else {
            with(fragment.binding as SettingsPanelBinding) {
                groupTouch.visibility = View.VISIBLE
                layoutControl.makeInvisible()
                layoutNumber.makeInvisible()
                // Despite its name, this holds the transparent color, so divider A is cleared
                // here.
                val colorPrimary = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
                dividerA.backgroundTintList = colorPrimary
                dividerC.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.color_693BF6))
                dividerB.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
            }
        }
    }
}
