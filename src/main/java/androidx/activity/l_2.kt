package androidx.activity

import android.view.View
import base.BaseActivity
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/** Runs one of several deferred actions on [b], chosen by [a_5]. */
class l_2(
    @JvmField val b: Any,
    @JvmField val a_5: Int
) : Runnable {

    /**
     * Branch is chosen by a_5. A value of 1, like any value not listed, does nothing.
     */
    override fun run() {
        when (a_5) {
            // This action always fails.
            3 -> throw NullPointerException()

            // Nothing is dismissed when no dialog exists.
            21 -> (b as BaseActivity<*>).loadingDialog?.let { it.dismiss() }
            22 -> (b as Function0<*>).invoke()
            23 -> {
                val activity = b as PaywallOfferActivity
                activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error), false)
            }
            26 -> {
                val activity = b as SettingsActivity
                activity.findViewById<View>(R.id.layoutPremium).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.layoutUnPremium).visibility = View.GONE
            }
        }
    }
}
