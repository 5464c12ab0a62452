/*
 * Handles the outcome of a subscription purchase on BillActivity. A non-null price in micros is
 * always stored. Success then puts productId in priceText and turns clicks off, while failure
 * posts a BillDoneTask of type 1 to the UI thread.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillSubscribeCallback(private val activity: BillActivity, private val productId: String) : Function2<Boolean, Long?, Unit> {
    override fun invoke(success: Boolean, priceMicros: Long?) {
        priceMicros?.let {
            activity.priceMicros = it
        }
        if (success) {
            activity.apply { this.priceText = productId; isClickEnabled = false }
        } else {
            activity.runOnUiThread(BillDoneTask(1, activity))
        }
    }
}
