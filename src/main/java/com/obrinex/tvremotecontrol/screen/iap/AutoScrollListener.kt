/*
 * Loops a carousel by jumping back to position 0 each time scrolling brings a whole-cycle item to
 * the front.
 */
package com.obrinex.tvremotecontrol.screen.iap

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AutoScrollListener(private val view: RecyclerView, private val activity: BillActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val firstVisibleItemPosition =
            (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // With 4 items, a first visible position of 4 or 8 resets to 0; position 0 itself is
        // skipped.
        if (firstVisibleItemPosition != 0 && firstVisibleItemPosition % activity.items.size == 0) {
            (view.layoutManager as LinearLayoutManager).scrollToPosition(0)
        }
    }
}
