// Stand-in for pokercc ExpandableRecyclerView's ExpandableItemAnimator: a DefaultItemAnimator for
// an ExpandableRecyclerView; every animation takes the given duration (the list and the
// children-animation flag are taken as the callers pass them; this stand-in animates all rows
// alike).
package pokercc.android.expandablerecyclerview

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ExpandableItemAnimator(
    recyclerView: RecyclerView,
    animChildrenItem: Boolean,
    animDuration: Long,
) : DefaultItemAnimator() {
    init {
        addDuration = animDuration
        removeDuration = animDuration
        moveDuration = animDuration
        changeDuration = animDuration
    }
}
