package app.remote.callbacks

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

/**
 * Runs one of two deferred actions chosen by kind. Target must match the cast for that kind.
 */
class DelayedActivityAction(private val count: Int, private val kind: Int, private val target: Any) :
    Runnable {
    override fun run() {
        when (kind) {
            // Only kind 0 loads banners; every other value treats target as a SideSheetBehavior.
            0 -> (target as RemoteControlActivity).loadBannerAds(count, false)
            // The other kind was material SideSheetBehavior's own deferred settle (library code
            // sharing this dispatcher; SideSheetBehavior is not in material 1.4.0): nothing to run.
            else -> Unit
        }
    }
}
