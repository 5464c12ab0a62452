/*
 * Item decoration for an ExpandableRecyclerView that adds top spacing to child rows and to rows
 * whose childPosition is 0, and draws white dividers under the other rows. Both overrides map each
 * view holder through the expandable adapter's getItemLayoutPosition and tell headers from
 * children by itemViewType. While the list animates, each divider is clipped to the band between
 * its group header and the next header, so lines do not paint over rows that are moving.
 */
package faq

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.remoteconfig.dp
import pokercc.android.expandablerecyclerview.ExpandableAdapter
import pokercc.android.expandablerecyclerview.ExpandableRecyclerView

/**
 * 分隔行
 */
class ExpandDividerDecoration : RecyclerView.ItemDecoration() {
    /**
     * One white paint is shared by every divider, so drawing allocates nothing per frame.
     */
    private val paint = Paint().apply { color = Color.WHITE }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        super.getItemOffsets(outRect, view, parent, state)
        val adapter = (parent as ExpandableRecyclerView).getExpandableAdapter()
        val childViewHolder = parent.getChildViewHolder(view)
        val isChild = fun(): Boolean = childViewHolder.itemViewType > 0

        val isGroupHeader = fun(): Boolean {
            return adapter.getItemLayoutPosition(childViewHolder as ExpandableAdapter.ViewHolder).childPosition == 0;
        }


        // 顶部使用12dp的padding
        if (isChild() || isGroupHeader()) {
            // Because || short-circuits, getItemLayoutPosition is only consulted for non-child
            // rows, and those with childPosition 0 get the dp(12) top offset.
            outRect.top = dp(12).toInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        parent as ExpandableRecyclerView
        val adapter = parent.getExpandableAdapter()

        val layoutManager = parent.layoutManager!!
        for (i in 0 until parent.childCount) {
            // getChildAt returns null for an out-of-range index, and that case throws here instead
            // of skipping the child.
            val itemView = parent.getChildAt(i) ?: throw IndexOutOfBoundsException()
            val childViewHolder = parent.getChildViewHolder(itemView)
            val layoutParams = childViewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            childViewHolder as ExpandableAdapter.ViewHolder
            val data = adapter.getItemLayoutPosition(childViewHolder)
            val groupCount = data.groupPosition
            val groupIndex = data.childPosition
            val isChild = childViewHolder.itemViewType > 0 // 通过 ViewType 判断，是header还是item
            val sectionSize = adapter.getChildCount(groupCount)
            val lastSectionItemPosition = sectionSize - 1

            // 要绘制分隔符的地方
            if (isChild) {
                // An itemViewType above zero marks a child row, and child rows get no divider, so
                // only header rows reach the drawing below.
                continue
            }
            if (groupIndex != null) {
                // 组内最后一个子item，不画线
                if (groupIndex == lastSectionItemPosition) {
                    // No line goes under a row whose childPosition is the group's last child
                    // index, for example 2 when getChildCount returns 3.
                    continue
                }
            }

            val startX: Float = parent.paddingStart.toFloat() + dp(10)
            // Adding translationY keeps the line under the row while an item animation moves it,
            // and getDecoratedBottom already includes the row's bottom decoration.
            var endY: Float = itemView.translationY + layoutManager.getDecoratedBottom(itemView)

            // 绘制分割线
            val drawDivider = fun(c: Canvas) {
                c.drawLine(
                    startX + layoutParams.marginStart,
                    endY,
                    parent.width.toFloat() - parent.paddingEnd - layoutParams.marginEnd,
                    endY,
                    paint
                )
            }
            var holder=parent.getChildViewHolder(itemView)
            val layoutManager=requireNotNull(parent.layoutManager)
            // 针对动画的特殊处理
            if (parent.isAnimating) {
                val expandAdapter=parent.getExpandableAdapter()
                when {
                    holder.itemViewType <= 0 -> {
                        // Section top is the current group header's bottom edge plus its bottom
                        // decoration, then this row's top decoration. If the header is not laid
                        // out, it starts at 0.
                        val currentHeader = parent.findGroupViewHolder(expandAdapter.getItemLayoutPosition(holder).groupPosition)
                        val sectionTop = (if (currentHeader == null || currentHeader.itemView == null) {
                            0F
                        } else {
                            currentHeader.itemView.y +
                                    currentHeader.itemView.height +
                                    layoutManager.getBottomDecorationHeight(currentHeader.itemView)
                        }) + layoutManager.getTopDecorationHeight(itemView)

                        // Section bottom is the next header's top minus its top decoration, or the
                        // list height if that header is not laid out, then minus this row's bottom
                        // decoration.
                        val nextHeader = parent.findGroupViewHolder(expandAdapter.getItemLayoutPosition(holder).groupPosition + 1)
                        val sectionBottom = (if (nextHeader == null || nextHeader.itemView == null) {
                            parent.height.toFloat()
                        } else {
                            nextHeader.itemView.y - layoutManager.getTopDecorationHeight(nextHeader.itemView)
                        }) - layoutManager.getBottomDecorationHeight(itemView)
                        // Restoring to the saved count keeps the clip from reaching later rows,
                        // even if drawing throws.
                        val canvasSaveCount = c.save()
                        try {
                            c.clipRect(0f, sectionTop, parent.width.toFloat(), sectionBottom)
                            drawDivider(c)
                        } finally {
                            c.restoreToCount(canvasSaveCount)
                        }
                    }
                    else ->{
                        drawDivider(c)
                    }
                }
            } else {
                drawDivider(c)
            }
        }
    }
}
