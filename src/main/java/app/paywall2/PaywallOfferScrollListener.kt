/*
 * Watches scrolling of the offer list and jumps back to the first item whenever the first visible
 * position is a non-zero multiple of the activity's item count.
 */
package app.paywall2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class PaywallOfferScrollListener(
    private val recyclerView: RecyclerView,
    private val activity: PaywallOfferActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val pos =
            (this.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        if (pos != 0) {
            val totalCount = activity.items.size
            // Example: with 4 items, a first visible position of 8 gives 8 % 4 = 0, so the list
            // scrolls to 0; position 9 gives 1, and nothing happens.
            val realPosition = pos % totalCount
            if (realPosition == 0) {
                (this.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(
                    0
                )
            }
        }
    }
}
