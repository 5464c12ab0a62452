/*
 * Switches the channel panel to its number view. On each click it logs an analytics event, hides
 * the control layout and touch group, shows the number layout, and sets the tab indicators so only
 * btnNumber carries the accent tint.
 */
package app.remote.actions

import android.content.res.ColorStateList
import android.view.View
import analytics.Analytics
import androidx.core.content.ContextCompat
import app.remote.view.makeInvisible
import app.remote.view.showView
import com.obrinex.tvremotecontrol.R
import app.binding.ChannelPanelBinding

class NumbersScreenShowHandler(private val fragment: SamsungRemoteFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // Analytics.instance is created on first use, so the event is logged even if nothing set
        // it earlier.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Samsung_NumbersScr_Show")
        // The cast is unchecked at compile time, so a fragment whose binding is another type
        // throws ClassCastException on click.
        val binding = fragment.binding as ChannelPanelBinding
        binding.layoutControl.makeInvisible()
        binding.groupTouch.makeInvisible()
        binding.layoutNumber.showView()
        // Only btnNumber gets color_3377FF. The other two dividers are made transparent, so
        // exactly one divider shows the accent.
        binding.icTouch.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
        binding.icControl.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
        binding.btnNumber.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.color_3377FF))
    }
}
