/*
 * Shows AppIconItem entries as card thumbnails and reports taps by app id. onCreateViewHolder
 * inflates a card layout into a CardImageBinding. onBindViewHolder loads the item's icon and
 * attaches a PressFeedbackListener carrying an ItemClickAction, and that action passes the item's
 * appId to the settable listener.
 */
package garvodor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageBinding
import app.remote.view.loadImage
import base.BaseActivity
import base.BaseListAdapter
import base.BaseListAdapter.PressFeedbackListener
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import model.AppIconItem

class ChannelAdapter(
    activity: RemoteControlActivity,
    listData: MutableList<AppIconItem>
) : BaseListAdapter<AppIconItem, RecyclerView.ViewHolder>(activity, listData) {
    private val context: BaseActivity<*> = activity

    inner class ChannelViewHolder(val binding: CardImageBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ChannelViewHolder
        /**
         * The item is read at absoluteAdapterPosition rather than at the position argument.
         */
        val index = holder.absoluteAdapterPosition
        val item = items[index]
        holder.binding.imgIcon.loadImage(item.icon)
        /**
         * A new touch listener is set on each bind and replaces the old one, so a recycled view
         * reports the item it now shows.
         */
        holder.itemView.setOnTouchListener(
            PressFeedbackListener(
                holder.itemView,
                this,
                ItemClickAction(
                    this,
                    item
                )
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast throws ClassCastException if the inflated layout's root is not a CardView.
        return ChannelViewHolder(
            binding = LayoutInflater.from(context)
                    .inflate(R.layout.item_channel_roku, parent, false).let {
                // The card holds the channel's thumbnail.
                CardImageBinding(it as CardView, it.findViewById<AppCompatImageView>(R.id.thumbnail))
            }
        )
    }

    /**
     * Receives the tapped item's appId; while it is null, ItemClickAction does nothing.
     */
    var listener: ((String) -> Unit)? = null
}
