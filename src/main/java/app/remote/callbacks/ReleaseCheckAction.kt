/*
 * Resets the activity's connection only while showCongrats is true; otherwise nothing happens.
 */
package app.remote.callbacks

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ReleaseCheckAction(private val activity: RemoteControlActivity) : () -> Unit {

    override fun invoke() {
        if (activity.showCongrats) activity.resetConnection()

    }
}
