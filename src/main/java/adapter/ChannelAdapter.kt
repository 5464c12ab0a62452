package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obrinex.tvremotecontrol.R
import model.ChannelItem

/**
 * The Samsung channel shortcuts: each row shows the channel's icon, and a tap hands its app id and
 * analytics event to onItemClick.
 */
class ChannelAdapter(
    context: Context,
    private val items: List<ChannelItem>
) : RecyclerView.Adapter<ChannelAdapter.ChannelHolder>() {

    private val inflater = LayoutInflater.from(context)

    /** Receives the tapped channel's app id and event; null means taps are ignored. */
    var onItemClick: ((String, String) -> Unit)? = null

    class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
        /** The row itself when it is an image, otherwise its first image. */
        val icon: ImageView? = view as? ImageView ?: findImage(view)

        private fun findImage(view: View): ImageView? {
            if (view is ImageView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) findImage(view.getChildAt(i))?.let { return it }
            }
            return null
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder =
        ChannelHolder(inflater.inflate(R.layout.item_channel_samsung, parent, false))

    override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
        val item = items[position]
        holder.icon?.setImageResource(item.icon)
        holder.itemView.setOnClickListener { onItemClick?.invoke(item.appId, item.event) }
    }
}
