/*
 * Feeds a RecyclerView with a doubled, wrapping list of labelled icons, styled by one of four
 * display modes fixed at construction. The constructor's viewType drives the whole flow:
 * getItemViewType maps it to a layout key, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the holder's binding back to that same class before filling it. Because
 * of those casts, the two mappings must stay in step.
 */
package adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.databinding.LayoutItemAutoScrollBinding
import com.obrinex.tvremotecontrol.databinding.LayoutItemAutoScrollNewBinding
import com.obrinex.tvremotecontrol.databinding.LayoutItemAutoScrollSmallBinding
import app.model.ItemAutoScrollModel

/**
 * viewType is the display mode for every row. Modes 1 and 2 share the default layout, 3 uses the
 * small layout and 4 the new layout. Any other value inflates the default layout but binds
 * nothing.
 */
class AutoScrollAdapter(val context: Context, val items: List<ItemAutoScrollModel>, val viewType: Int) :
    RecyclerView.Adapter<AutoScrollAdapter.AutoScrollViewHolder>() {

    /**
     * Holds the binding as the base ViewBinding type, so binding code must cast it to the layout
     * class chosen in onCreateViewHolder.
     */
    inner class AutoScrollViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    // Each item is counted twice; positions wrap around the list
    override fun getItemCount(): Int = items.size * 2

    /**
     * Every position gets the same type, derived from the adapter's mode rather than the position.
     * Modes 1, 2 and unknown values all map to 2, the default layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            3 -> 3
            4 -> 4
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoScrollViewHolder {
        return when (viewType) {
            3 ->
            {
                val binding = LayoutItemAutoScrollSmallBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
                AutoScrollViewHolder(binding)
            }

            4 ->
            {
                val binding = LayoutItemAutoScrollNewBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
                AutoScrollViewHolder(binding)
            }

            else ->
            {
                val binding = LayoutItemAutoScrollBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
                AutoScrollViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: AutoScrollViewHolder, position: Int) {
        // Wraps the position back into the list: with three items, positions 3, 4 and 5 show items
        // 0, 1 and 2 again. An empty list gives a count of zero, so this line never runs with a
        // zero divisor.
        val currentColorFirst = items[position % items.size]
        val viewType = this.viewType
        val context = this.context
        when(viewType) {
            1 -> {
                val binding = holder.binding as LayoutItemAutoScrollBinding
                binding.root.setCardBackgroundColor(currentColorFirst.color)
                binding.resIdOld202.setImageResource(currentColorFirst.resId)
                binding.txt.setTextColor(ContextCompat.getColor(context, R.color.color_262626))
                binding.txt.text = currentColorFirst.name
            }
            2 -> {
                val binding = holder.binding as LayoutItemAutoScrollBinding
                // Mode 2 replaces the card background with a dark gradient and tints both icon and
                // text white to stand out against it.
                binding.root.setBackgroundResource(R.drawable.bg_gradient_item_scroll_dark)
                binding.resIdOld202.setImageResource(currentColorFirst.resId)
                binding.txt.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.resIdOld202.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                binding.txt.text = currentColorFirst.name
            }
            3 -> {
                val binding = holder.binding as LayoutItemAutoScrollSmallBinding
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_2A2A2A))
                binding.iconView.setImageResource(currentColorFirst.resId)
                binding.titleView.text = currentColorFirst.name
            }
            4 -> {
                val binding = holder.binding as LayoutItemAutoScrollNewBinding
                // In mode 4 the model's color field is passed as a drawable resource id for the
                // background image, not used as a color value.
                binding.resIdBg.setImageResource(currentColorFirst.color)
                binding.resId.setImageResource(currentColorFirst.resId)
                binding.txt.text = currentColorFirst.name
            }
        }
    }
}
