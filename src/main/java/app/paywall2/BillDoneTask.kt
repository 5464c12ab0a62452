/*
 * Runnable that branches on index. With 0 it copies the app-open count into a session preference,
 * and on a first open it also clears the loading UI and opens the remote control. It then returns
 * RESULT_OK and finishes the activity. Any other index shows a connection error toast.
 */
package app.paywall2

import android.app.Activity
import android.view.View
import app.binding.BillBinding
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillDoneTask(
    private val index: Int,
    private val activity: BillActivity,
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                val openCount = PreferencesHelper.prefs!!.getInt("COUNT_TIME_OPEN_APP", 0)
                // Worked case: a stored count of 1 saves 1 and takes the branch below, while 3
                // saves 3 and skips straight to finish; a missing key reads as 0.
                PreferencesHelper.prefs!!.edit().putInt("PREFS_SESSION_USER_PAY", openCount).apply()
                if (PreferencesHelper.prefs!!.getInt("COUNT_TIME_OPEN_APP", 0) == 1) {
                    activity.dismissLoadingDialog()
                    activity.isLoading = false
                    (activity.binding as BillBinding).rlProgressLoading.visibility = View.GONE
                    activity.openRemoteControl(false)
                }
                // This runs whether or not the first-open branch ran, so the caller always gets
                // RESULT_OK on this path.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> activity.toast(activity.getString(R.string.connection_error))
        }
    }
}
