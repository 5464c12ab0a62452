/*
 * Switches the Roku remote panel to the number pad when its tab is clicked, after logging an
 * analytics event. It hides the touch group and control layout and shows the number layout.
 * Divider B gets the primary color and A and C go transparent. TouchScreenLayoutAction and
 * TouchScreenShownAction each highlight a different divider, so the three together keep exactly
 * one tab marked.
 */
package app.roku.remote

import android.content.res.ColorStateList
import android.view.View
import analytics.Analytics
import app.binding.SettingsPanelBinding
import app.remote.view.makeInvisible
import app.remote.view.showView
import com.obrinex.tvremotecontrol.R
import androidx.core.content.ContextCompat

class NumbersScreenShownAction(private val fragment: RokuRemoteFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Roku_NumbersScr_Show")
        // The cast throws ClassCastException unless the fragment's binding is a
        // SettingsPanelBinding.
        with(fragment.binding as SettingsPanelBinding) {
            groupTouch.makeInvisible()
            layoutNumber.showView()
            layoutControl.makeInvisible()
            dividerA.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
            dividerC.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
            dividerB.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.color_693BF6))
        }
    }
}
