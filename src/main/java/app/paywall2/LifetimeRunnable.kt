package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

/**
 * The restore result on the UI thread: a restored purchase finishes the paywall as a bought one
 * (BillDoneTask 0); with nothing restored the paywall stays as it is.
 */
class LifetimeRunnable(
    private val success: Boolean,
    private val activity: BillActivity,
    private val token: String?,
    private val showTrial: Boolean,
) : Runnable {
    override fun run() {
        if (success && activity.isAlive()) {
            BillDoneTask(0, activity).run()
        }
    }
}
