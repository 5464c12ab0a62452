/*
 * Offsets the items of a list whose first and last positions are a header and a footer, with the
 * items in between laid out in four columns.
 */
package app.remoteconfig

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListSpacingDecoration(private val itemCount: Int) : RecyclerView.ItemDecoration() {
    private val spacing = 20

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0 || position == itemCount - 1) { // Header & footer
            outRect.set(spacing, 0, 0, spacing)
            return
        }
        if (position in 1 until itemCount - 1) {
            // Columns count from the first item after the header. With spacing 20, columns 0 to 3
            // get left 20, 15, 10, 5 and right 5, 10, 15, 20, each with 20 below.
            val column = (position - 1) % 4
            outRect.set(
                spacing - column * spacing / 4,
                0,
                (column + 1) * spacing / 4,
                spacing
            )
        } else if (position >= itemCount) {
            val column = (position - itemCount) % 4
            outRect.set(
                spacing - column * spacing / 4,
                0,
                (column + 1) * spacing / 4,
                spacing
            )
        }
    }
}
