/*
 * Receives the weekly trial's price and trial-day strings on the main thread; neither argument
 * changes any state.
 */
package app.remote.callbacks

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class TrialPriceCallback(private val activity: RemoteControlActivity) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        if (p2.isNotEmpty()) {
        }
    }
}
