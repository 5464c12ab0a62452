/*
 * Resets the sheet's refresh and loading flags and, while it shows, puts its views into the
 * scanning state and starts a scan.
 */
package router

import android.view.View
import com.obrinex.tvremotecontrol.R

class ShowScanningState(private val fragment: BottomSheetRouterFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.shouldRefresh = false
        fragment.isLoading = false
        // Once the sheet is hidden, only the flags change; its views and scanning are left alone.
        if (!fragment.isShowing) return
        val viewBinding = fragment.binding
        val activityRef = fragment.activity
        viewBinding.txtCastTo.text = activityRef?.getString(R.string.connect_to_a_device)
        viewBinding.rclRouter.visibility = View.VISIBLE
        viewBinding.progressScan.visibility = View.VISIBLE
        viewBinding.txtDes.visibility = View.VISIBLE
        viewBinding.txtDes.text = activityRef?.getString(R.string.finding_for_device)
        fragment.scanDevices(false)
    }
}
