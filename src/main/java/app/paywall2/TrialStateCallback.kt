/*
 * Result callback that stores a reported price in the activity and shows a connection-error toast
 * when the call failed.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

class TrialStateCallback(private val activity: HowTrialPaywallActivity) : (Boolean, Long?) -> Unit {
    override fun invoke(isSuccess: Boolean, priceMicros: Long?) {
        // A null price leaves the activity's priceMicros unchanged.
        priceMicros?.let { activity.priceMicros = it }
        if (!isSuccess) {
            activity.runOnUiThread { activity.toast(activity.getString(R.string.connection_error)) }
        }
    }
}
