/*
 * Switches the Chromecast remote from the touchpad back to layoutSelect by hiding groupTouch,
 * showing layoutSelect and applying the D-pad tints.
 */
package remote.control

import android.view.View
import app.binding.PlayerLayoutBinding
import app.remote.view.hideView
import app.remote.view.showView

class GroupTouchToggle(
    private val binding: PlayerLayoutBinding,
    private val fragment: RemoteChromeCastFragment,
) : (View) -> Unit {
    override fun invoke(v: View) {
        binding.groupTouch.hideView()
        binding.layoutSelect.showView()
        fragment.applyDpadTints()
    }
}
