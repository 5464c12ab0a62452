/*
 * Builds a Runnable that, when run, performs one UI action picked by an integer case: a
 * connection-error toast on one of two paywall screens, a banner-ad reload on the remote control
 * screen, a launch-error toast on any BaseActivity, or hiding the settings screen's ads-loading
 * view.
 */
package androidx.activity

import android.view.View

import base.BaseActivity

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Runnable that performs one of several actions on [target], chosen by [caseId].
 */
class m_2(val target: Any, val caseId: Int) : Runnable {
    override fun run() {
        // Each branch casts target to the class it expects, so a caseId that does not match the
        // type of target throws ClassCastException when run.
        when (caseId) {
            19 -> {
                val activity = target as ConnectSuccessPaywallActivity
                activity.toast(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            20 -> {
                val activity = target as HowTrialPaywallActivity
                activity.toast(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            21 -> {
                val activity = target as RemoteControlActivity
                // The ad container's current height is passed straight through; if the layout has
                // not been measured yet, that height is 0.
                activity.loadBannerAds(activity.binding.layoutAds.height, false)
            }
            22 -> {
                val activity = target as BaseActivity<*>
                activity.toast(activity.getString(com.obrinex.tvremotecontrol.R.string.error_message_launch_app_ss))
            }
            else -> {
                // Any caseId outside 19 to 22, including negative values, falls through to this
                // branch.
                val activity = target as SettingsActivity
                activity.findViewById<View>(R.id.ll_loading_ads).visibility = View.GONE
            }
        }
    }
}
