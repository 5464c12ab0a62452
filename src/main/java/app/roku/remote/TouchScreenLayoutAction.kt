/*
 * Switches the panel to the control layout, hiding the touch group and the number pad. Divider A
 * is tinted with the primary color while B and C go transparent. Unlike the two sibling handlers,
 * it logs no analytics event and makes no purchase check, so this layout is always reachable.
 */
package app.roku.remote

import android.content.res.ColorStateList
import android.view.View
import app.binding.SettingsPanelBinding
import app.remote.view.makeInvisible
import app.remote.view.showView
import com.obrinex.tvremotecontrol.R
import androidx.core.content.ContextCompat

class TouchScreenLayoutAction(private val fragment: RokuRemoteFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        with(fragment.binding as SettingsPanelBinding) {
            groupTouch.makeInvisible()
            layoutControl.showView()
            layoutNumber.makeInvisible()
            val colorPrimary = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.color_693BF6))
            dividerA.backgroundTintList = colorPrimary
            dividerC.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
            dividerB.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
        }
    }
}
