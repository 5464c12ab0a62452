// Stand-in for pokercc ExpandableRecyclerView's ExpandableRecyclerView: a RecyclerView whose
// adapter is an ExpandableAdapter, with a look-up of a group's row on screen.
package pokercc.android.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    fun getExpandableAdapter(): ExpandableAdapter<*> = adapter as ExpandableAdapter<*>

    /** The view holder of the group's own row, or null while that row is not laid out. */
    fun findGroupViewHolder(groupPosition: Int): ExpandableAdapter.ViewHolder? {
        for (i in 0 until childCount) {
            val holder = getChildViewHolder(getChildAt(i)) as? ExpandableAdapter.ViewHolder ?: continue
            if (holder.bindingAdapterPosition == NO_POSITION) continue
            val where = getExpandableAdapter().getItemLayoutPosition(holder)
            if (where.groupPosition == groupPosition && where.childPosition == null) return holder
        }
        return null
    }
}
