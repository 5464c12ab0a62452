package app.paywall

import androidx.recyclerview.widget.RecyclerView
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

/**
 * Moves the feature list a few pixels and posts itself again on the activity's handler, so the
 * list keeps scrolling on its own while the paywall is shown. AutoScrollListener jumps back to
 * the start when the doubled list has gone round once.
 */
class ScrollRunnable(
    private val recyclerView: RecyclerView,
    private val activity: BillActivity
) : Runnable {
    override fun run() {
        // Stops once the screen is gone; finish() also clears the handler's queue.
        if (!activity.isAlive()) return
        recyclerView.scrollBy(2, 0)
        activity.handler.postDelayed(this, 10)
    }
}
