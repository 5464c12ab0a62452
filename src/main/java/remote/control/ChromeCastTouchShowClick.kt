/*
 * Opens the Chromecast touchpad after logging. Users who have neither a purchase nor
 * isIaaIapPlanEnabled get showTouchScreen instead.
 */
package remote.control

import analytics.Analytics
import android.view.View
import app.binding.PlayerLayoutBinding
import app.remote.view.makeInvisible

class ChromeCastTouchShowClick(
    private val binding: PlayerLayoutBinding,
    private val fragment: RemoteChromeCastFragment,
) : (View) -> Unit {
    override fun invoke(v: View) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("ChromeCast_TouchScr_Show")
        if (!fragment.isPurchased() && !fragment.isIaaIapPlanEnabled()) {
            fragment.showTouchScreen(fragment.remoteActivity)
        } else {
            // This swaps layoutSelect for groupTouch. GroupTouchToggle reverses the swap and
            // applies the D-pad tints again.
            binding.layoutSelect.makeInvisible()
            binding.groupTouch.visibility = View.VISIBLE
            fragment.applyTouchPadTints()
        }
    }
}
