package remote.firetv

import analytics.Analytics
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.remote.view.makeInvisible
import com.obrinex.tvremotecontrol.R

// Function1 for switching to touch layout: logs the event, then either shows the
// exit dialog or switches the layout, depending on the purchase/IAP check
class ShowTouchLayoutLambda(
    private val fragment: FireTvRemoteFragment
) : Function1<Boolean, Unit> {
    override fun invoke(view: Boolean) {
        // Creates the shared Analytics instance on first use so logging never hits null.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_TouchScr_Show")
        // The touch layout needs a purchase or the IaaIap plan flag; without either, the exit
        // dialog is shown.
        if (!fragment.isPurchased() && !fragment.isIaaIapPlanEnabled()) {
            fragment.showExitDialog(fragment.remoteActivity)
        } else {
            showTouchLayout(fragment)
        }
    }

    // Toggle to touch layout (inverse of ToggleTouchLayoutLambda)
    private fun showTouchLayout(fragment: FireTvRemoteFragment) {
        val binding = fragment.binding!!
        binding.layoutSelect.makeInvisible()
        binding.groupTouch.visibility = View.VISIBLE
        // Tints are swapped so only the touch tab carries the accent color.
        binding.selectTab.setBackgroundTintList(
            ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.transparent))
        )
        binding.touchTab.setBackgroundTintList(
            ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.color_FF6431))
        )
    }
}
