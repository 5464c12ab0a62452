/*
 * Switches the channel panel to its control view, the reverse of NumbersScreenShowHandler. It logs
 * an analytics event, shows layoutControl, hides the touch group and number layout, and leaves
 * icControl as the only accented indicator.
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

class RemoteButtonsClickHandler(private val fragment: SamsungRemoteFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // The singleton is built lazily here, so the logEvent call below never finds a null
        // instance.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("SamsungRemote_Button_Clicked")
        // As in the number handler, a binding that is not ChannelPanelBinding makes this cast
        // throw before any view changes.
        val binding = fragment.binding as ChannelPanelBinding
        binding.layoutControl.showView()
        binding.groupTouch.makeInvisible()
        binding.layoutNumber.makeInvisible()
        // Each of the three indicators is set on every click, so the result does not depend on
        // which tab was active before.
        binding.icTouch.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
        // Only icControl gets color_3377FF. The other two dividers are made transparent, so
        // exactly one divider shows the accent.
        binding.icControl.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.color_3377FF))
        binding.btnNumber.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
    }
}
