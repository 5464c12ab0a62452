// Stand-in for pokercc ExpandableRecyclerView's ExpandableItemAnimator: a DefaultItemAnimator for
// an ExpandableRecyclerView; every animation takes the given duration.
package pokercc.android.expandablerecyclerview

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ExpandableItemAnimator(
    private val recyclerView: RecyclerView,
    private val animChildrenItem: Boolean,
    animDuration: Long,
) : DefaultItemAnimator() {
    init {
        addDuration = animDuration
        removeDuration = animDuration
        moveDuration = animDuration
        changeDuration = animDuration
    }
}
