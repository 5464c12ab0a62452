/*
 * Spaces the cells of a two-column grid so that the outer edges and the gap between columns are
 * all spacing wide, with spacing above the first row and below every item.
 */
package app.remoteconfig

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private val spanCount = 2
    private val includeEdge = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // With spacing 16, column 0 gets left 16 and right 8, and column 1 gets left 8 and
            // right 16, so the two inner halves add up to 16.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
