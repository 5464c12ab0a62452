// Stand-in for pokercc ExpandableRecyclerView's ExpandableAdapter: a small working two-level
// adapter. Groups and their children are laid out flat; a group's children are shown only while
// it is expanded, and a click on a group row expands or collapses it. Group rows have view type 0
// and child rows 1 (callers tell them apart by the sign of the view type).
package pokercc.android.expandablerecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Expanded groups are kept as a set of group indexes, and each row position is recomputed by
 * walking the groups in order, counting one row per group plus its children when expanded. With
 * groups of 2 and 3 children and group 0 expanded, group 1's row is 3. A toggle notifies the child
 * range as inserted or removed, rebinds the group row with a payload, then passes the animator's
 * add or remove duration (0 without one).
 */
abstract class ExpandableAdapter<VH : ExpandableAdapter.ViewHolder> : RecyclerView.Adapter<VH>() {

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Where a row stands: its group, and its index in that group (null for the group row). */
    data class ItemPosition(val groupPosition: Int, val childPosition: Int?)

    private val expandedGroups = HashSet<Int>()
    private var recyclerView: RecyclerView? = null

    abstract fun getGroupCount(): Int
    abstract fun getChildCount(groupPosition: Int): Int
    abstract fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun onBindGroupViewHolder(holder: VH, groupPosition: Int, expand: Boolean, payloads: List<Any>)
    abstract fun onBindChildViewHolder(holder: VH, groupPosition: Int, childPosition: Int, payloads: List<Any>)
    abstract fun onGroupViewHolderExpandChange(holder: VH, groupPosition: Int, animDuration: Long, expand: Boolean)

    private fun isExpand(groupPosition: Int): Boolean = groupPosition in expandedGroups

    fun getItemLayoutPosition(holder: RecyclerView.ViewHolder): ItemPosition = positionOf(holder.bindingAdapterPosition)

    private fun setExpand(groupPosition: Int, expand: Boolean) {
        if (isExpand(groupPosition) == expand) return
        val groupRow = adapterPositionOf(groupPosition)
        if (expand) expandedGroups.add(groupPosition) else expandedGroups.remove(groupPosition)
        val count = getChildCount(groupPosition)
        if (expand) notifyItemRangeInserted(groupRow + 1, count) else notifyItemRangeRemoved(groupRow + 1, count)
        // The payload tells the group's bind that only its expand state changed.
        notifyItemChanged(groupRow, EXPAND_CHANGE)
        val duration = recyclerView?.itemAnimator?.let { if (expand) it.addDuration else it.removeDuration } ?: 0L
        @Suppress("UNCHECKED_CAST")
        (recyclerView?.findViewHolderForAdapterPosition(groupRow) as VH?)
            ?.let { onGroupViewHolderExpandChange(it, groupPosition, duration, expand) }
    }

    private fun adapterPositionOf(groupPosition: Int): Int {
        var row = 0
        for (g in 0 until groupPosition) row += 1 + if (isExpand(g)) getChildCount(g) else 0
        return row
    }

    private fun positionOf(adapterPosition: Int): ItemPosition {
        var row = 0
        for (g in 0 until getGroupCount()) {
            if (row == adapterPosition) return ItemPosition(g, null)
            row++
            val children = if (isExpand(g)) getChildCount(g) else 0
            if (adapterPosition < row + children) return ItemPosition(g, adapterPosition - row)
            row += children
        }
        throw IndexOutOfBoundsException("no row at $adapterPosition")
    }

    override fun getItemCount(): Int = adapterPositionOf(getGroupCount())

    override fun getItemViewType(position: Int): Int = if (positionOf(position).childPosition == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType > 0) onCreateChildViewHolder(parent, viewType) else onCreateGroupViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val where = positionOf(position)
        val child = where.childPosition
        if (child == null) {
            holder.itemView.setOnClickListener {
                val group = getItemLayoutPosition(holder).groupPosition
                setExpand(group, !isExpand(group))
            }
            onBindGroupViewHolder(holder, where.groupPosition, isExpand(where.groupPosition), payloads)
        } else {
            onBindChildViewHolder(holder, where.groupPosition, child, payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    private companion object {
        val EXPAND_CHANGE = Any()
    }
}
