package app.paywall

import androidx.recyclerview.widget.RecyclerView
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

/**
 * Drives PaywallOfferActivity's auto-scrolling feature strip, as ScrollRunnable does for
 * BillActivity: each run moves the list a small step and posts itself again on the activity's
 * handler (PaywallOfferScrollListener wraps it back to the first item). Nothing runs once the
 * handler is gone.
 */
class PinCallbackAction(
    private val recyclerView: RecyclerView,
    private val activity: PaywallOfferActivity
) : Runnable {
    override fun run() {
        recyclerView.scrollBy(2, 0)
        activity.handler?.postDelayed(this, 10)
    }
}
