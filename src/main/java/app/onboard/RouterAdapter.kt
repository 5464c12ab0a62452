/*
 * Shows routers in an onboarding list, one row per ItemRouter, and reports row taps by adapter
 * position. A row whose ipAddress is null collapses to GONE but still takes a position. Every
 * other row shows a name, a description, an icon loaded with Glide, and a style picked from
 * stateConnect. The divider line is hidden on the last position.
 */
package app.onboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRouterOnboardBinding
import app.remote.view.setTextTypeface
import app.remote.view.setTextViewColor
import base.BaseListAdapter
import com.bumptech.glide.Glide
import com.obrinex.tvremotecontrol.R
import router2.ItemRouter

class RouterAdapter(
    private val context: Context,
    items: ArrayList<ItemRouter>,
    private val onItemClick: (Int) -> Unit
) : BaseListAdapter<ItemRouter, RecyclerView.ViewHolder>(context, items) {
    inner class RouterViewHolder(val binding: ItemRouterOnboardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRouterOnboardBinding.inflate(inflater,parent,false)
        return RouterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only RouterViewHolder.
        val holderItem = holder as RouterViewHolder
        val item = items[position]
        item.ipAddress?.let {
            holderItem.binding.layoutRoot.visibility = View.VISIBLE
            // Compares against items.size, not against visible rows, so if the last item has a
            // null ipAddress, the row before it still shows its line.
            holderItem.binding.line.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
            val deviceName = item.itemName
            val deviceDescription = item.description

            holderItem.binding.name.text = deviceName
            holderItem.binding.des.text = deviceDescription

            // Only 1121 replaces the description with the connected string and only 3223 with the
            // connecting string; 2342 keeps item.description, and any other value changes no
            // style.
            when(item.stateConnect){
                1121->{
                    holderItem.binding.name.setTextTypeface(context, R.font.inter_medium)
                    holderItem.binding.name.setTextViewColor(context, R.color.color_4450FF)
                    holderItem.binding.des.setTextViewColor(context, R.color.color_222222)
                    holderItem.binding.des.text = context.getString(R.string.connected)
                }
                2342->{
                    holderItem.binding.name.setTextTypeface(context, R.font.inter_regular)
                    holderItem.binding.name.setTextViewColor(context, R.color.color_222222)
                    holderItem.binding.des.setTextViewColor(context, R.color.color_222222)
                }
                3223->{
                    holderItem.binding.name.setTextTypeface(context, R.font.inter_regular)
                    holderItem.binding.name.setTextViewColor(context, R.color.color_222222)
                    holderItem.binding.des.setTextViewColor(context, R.color.color_222222)
                    holderItem.binding.des.text = context.getString(R.string.connecting)
                }
            }

            // Glide loads item.redId into the icon view on every bind.
            Glide.with(context)
                .load(item.redId)
                .into(holderItem.binding.icRouter)
        } ?: run {
            holderItem.binding.layoutRoot.visibility = View.GONE
        }

        // Reads bindingAdapterPosition at tap time, so the index follows moves made after binding;
        // it is RecyclerView.NO_POSITION (-1) if the row was removed.
        holderItem.itemView.setPressListener {
            onItemClick.invoke(holderItem.bindingAdapterPosition)
        }
    }

}
