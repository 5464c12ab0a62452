/*
 * Callable that makes the held RemoteControlActivity run updateAdsVisibility whenever invoked.
 */
package app.promo

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ActivityCallInvoker(
    val activity: RemoteControlActivity
) : () -> Unit {
    override fun invoke() {
        activity.updateAdsVisibility()
    }
}
