/*
 * Shows apps as a grid or list of icons. Each row is inflated from one layout, its image view is
 * found and wrapped in an IconBinding, and on bind Glide loads the app's small icon into it. Taps
 * go through a press-feedback touch listener that runs an AppClickAction. That action reads
 * itemClickListener only when the tap happens, so the listener may be set or changed after rows
 * are bound.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseListAdapter
import base.BaseListAdapter.PressFeedbackListener
import com.bumptech.glide.Glide
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.network.model.App
import app.binding.IconBinding
import util.ViewFinder

class AppListAdapter(
    private val context: Context,
    private val apps: ArrayList<App?>
) : BaseListAdapter<App?, RecyclerView.ViewHolder>(context, apps) {
    var itemClickListener: ((String?) -> Unit)? = null

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns AppViewHolder.
        val viewHolder = holder as AppViewHolder
        val item = apps[position]
        Glide
            .with(context)
            .load(item?.iconArtSmallUri)
            .into(viewHolder.binding.iconView)
        val itemView = holder.itemView

        // The listener is replaced on every bind, so a recycled row reports the app now at its
        // position.
        itemView.setOnTouchListener(PressFeedbackListener(itemView, this, AppClickAction(this, item)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayoutView: View =
            LayoutInflater.from(context).inflate(R.layout.item_app_fire_tv, parent, false)
        val imgAvatarId = R.id.imgAvatar
        // Fails fast when the layout lacks imgAvatar rather than binding a null view.
        val iconView = ViewFinder.findChildViewById(imgAvatarId, itemLayoutView) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemLayoutView.resources.getResourceName(imgAvatarId)
            )
        val rootLayout = itemLayoutView as ConstraintLayout
        return AppViewHolder(IconBinding(rootLayout, iconView))
    }

    class AppViewHolder(val binding: IconBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
