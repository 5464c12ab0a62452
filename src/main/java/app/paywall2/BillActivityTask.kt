/*
 * Runnable that branches on index: 0 stores a preference flag and opens the remote control, and
 * any other value shows a connection error toast.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import app.remoteconfig.PreferencesHelper

class BillActivityTask(
    private val index: Int,
    private val activity: BillActivity,
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                // The !! throws if PreferencesHelper.prefs has not been initialized yet.
                val prefs = PreferencesHelper.prefs!!
                val editor = prefs.edit()
                // apply() updates the in-memory preferences at once, so the flag is already set
                // when openRemoteControl runs.
                editor.putBoolean("PREFS_IS_FROM_SHORTCUT_IF_PURCHASED", true).apply()
                activity.openRemoteControl(false)
            }
            else -> activity.toast(activity.getString(R.string.connection_error))
        }
    }
}
