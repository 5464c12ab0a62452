package app.paywall

import androidx.recyclerview.widget.RecyclerView
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

/**
 * Drives BillActivity's auto-scrolling feature strip: each run moves the list a small step to the
 * left and posts itself again on the activity's handler, so the strip keeps moving until the
 * handler's callbacks are removed (AutoScrollListener wraps it back to the first item).
 */
class ScrollRunnable(
    private val recyclerView: RecyclerView,
    private val activity: BillActivity
) : Runnable {
    override fun run() {
        recyclerView.scrollBy(2, 0)
        activity.handler.postDelayed(this, 10)
    }
}
