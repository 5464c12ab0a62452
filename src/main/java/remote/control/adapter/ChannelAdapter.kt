package remote.control.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelItemBinding
import com.obrinex.tvremotecontrol.R
import model.Channel

/**
 * The Chromecast / Android TV channel grid: each tile (item_app_android_tv) gets the background of
 * the remote's colour theme and the channel's picture; a tap hands the channel to
 * onChannelSelected.
 */
class ChannelAdapter(
    context: Context,
    private val items: List<Channel>
) : RecyclerView.Adapter<ChannelAdapter.ChannelHolder>() {

    private val inflater = LayoutInflater.from(context)

    /** The remote's colour theme (1 snow, 2 charcoal, 3 sky, 4 sunrise, 5 Android TV). */
    var themeType = 1

    /** Receives the tapped channel; null means taps are ignored. */
    var onChannelSelected: ((Channel) -> Unit)? = null

    class ChannelHolder(val binding: ChannelItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder =
        ChannelHolder(ChannelItemBinding(inflater.inflate(R.layout.item_app_android_tv, parent, false), null))

    override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
        val item = items[position]
        holder.binding.setTheme(themeType)
        holder.binding.executePendingBindings()
        // Charcoal is the one dark theme: it takes the channel's light picture.
        holder.binding.imgAvatar.setImageResource(if (themeType == 2) item.icon else item.image)
        holder.itemView.setOnClickListener { onChannelSelected?.invoke(item) }
    }
}
