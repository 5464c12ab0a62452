/*
 * Switches the remote screen back to the select layout, the reverse of ShowTouchLayoutLambda, and
 * tints the select tab color_FF6431 while the touch tab goes transparent, so the highlighted tab
 * matches the visible group.
 */
package remote.firetv

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.remote.view.hideView
import app.remote.view.showView
import com.obrinex.tvremotecontrol.R

// Function1 for select layout toggle — shows layoutSelect, hides groupTouch, updates tab tint
class ToggleTouchLayoutLambda(
    private val fragment: FireTvRemoteFragment
) : Function1<Boolean, Unit> {
    /**
     * The Boolean argument is ignored, so the same switch happens either way.
     */
    override fun invoke(view: Boolean) {
        val binding = fragment.binding!!
        binding.layoutSelect.showView()
        binding.groupTouch.hideView()
        binding.selectTab.setBackgroundTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(fragment.requireContext(), R.color.color_FF6431)
            )
        )
        binding.touchTab.setBackgroundTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(fragment.requireContext(), R.color.transparent)
            )
        )
    }
}
