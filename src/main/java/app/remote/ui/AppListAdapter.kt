/*
 * Feeds a RecyclerView with a list of apps in which null entries stand for section headers.
 * getItemViewType gives each entry one of three kinds, onCreateViewHolder inflates the matching
 * layout and checks that its required child views exist, and onBindViewHolder fills each holder
 * according to its class. Both icon rows route touches through
 * BaseListAdapter.PressFeedbackListener, whose action calls onAppClick with the row's app. The
 * constructor stores the ArrayList it is given without copying it, so the caller and this adapter
 * share the same entries.
 */
package app.remote.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameTextBinding
import app.binding.PlanItemBinding
import app.binding.IconBinding
import app.remote.view.loadImage
import base.BaseListAdapter
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.network.model.App
import text.ViewFinder

class AppListAdapter(
    private val context: Context,
    private val listApp: ArrayList<App?>,
) : BaseListAdapter<App?, RecyclerView.ViewHolder>(context, listApp) {

    /**
     * Set by the owner to receive taps on app rows. While it is null, the tap action does nothing.
     */
    var onAppClick: ((App?) -> Unit)? = null

    /**
     * Null header entries are counted too, because each one takes up a row position.
     */
    override fun getItemCount(): Int = listApp.size

    // 1: section title (null entry), 2: app, 3: installed app
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Example: for the entries [null, installed app, app], the types are 1, 3 and 2. An
        // isInstalled value of null or false falls to 2.
        return when {
            item == null -> 1
            item.isInstalled == true -> 3
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listApp[position]
        // Binding picks the branch by holder class. That class follows from onCreateViewHolder:
        // type 2 makes an AppViewHolder, type 3 a ChannelViewHolder, and any other type a
        // DefaultViewHolder.
        when (holder) {
            is AppViewHolder -> {
                val app = item
                // Plain app rows show only the small icon and no title.
                holder.binding.iconView.loadImage(app?.iconArtSmallUri)
                // A new listener is set on every bind and replaces the one from the row's previous
                // item, so the lambda always captures the app now shown.
                holder.itemView.setOnTouchListener(
                    BaseListAdapter.PressFeedbackListener(
                        holder.itemView,
                        this
                    ) { onAppClick?.invoke(app) }
                )
            }

            is ChannelViewHolder -> {
                val app = item
                holder.binding.iconImage.loadImage(app?.iconArtSmallUri)
                holder.binding.titleText.text = app?.name
                holder.itemView.setOnTouchListener(
                    BaseListAdapter.PressFeedbackListener(
                        holder.itemView,
                        this
                    ) { onAppClick?.invoke(app) }
                )
            }

            is DefaultViewHolder -> {
                // Header text depends on position. For the entries [null, a, b, null, c], the
                // header at position 0 gets your_channel and the one at position 3 gets
                // default_channel.
                if (item == null) {
                    holder.binding.textView.text =
                        if (position == 0) context.getString(R.string.your_channel)
                        else context.getString(R.string.default_channel)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Each branch throws a NullPointerException that names the missing resource id when the
        // inflated layout lacks a required child, so a broken layout fails at creation rather than
        // at bind.
        return when (viewType) {
            2 -> {
                val view = inflater.inflate(
                    R.layout.item_app_lg_tv,
                    parent,
                    false
                )
                val imgAvatar = R.id.imgAvatar
                val image = ViewFinder.findChildViewById(imgAvatar, view) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(imgAvatar)
                    )
                // The root is cast to ConstraintLayout, so a layout with a different root type
                // throws ClassCastException here.
                AppViewHolder(IconBinding(view as ConstraintLayout, image))
            }

            3 -> {
                val view = inflater.inflate(
                    R.layout.item_app_lg_tv_default,
                    parent,
                    false
                )
                // missingId is moved to each id before its lookup, so the thrown message names the
                // first view not found. For example, if the image is found but the title is
                // missing, the message names tvChannelName.
                var missingId = R.id.imgAvatar
                val image = ViewFinder.findChildViewById(missingId, view) as AppCompatImageView?
                if (image != null) {
                    missingId = R.id.tvChannelName
                    val title = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView?
                    if (title != null) {
                        missingId = R.id.view
                        val divider = ViewFinder.findChildViewById(missingId, view)
                        if (divider != null) {
                            // The method returns early only when all three views exist. Any failed
                            // lookup falls through to the throw below.
                            return ChannelViewHolder(
                                PlanItemBinding(view as ConstraintLayout, image, title, divider)
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                val view = inflater.inflate(
                    R.layout.item_app_lg_tv_text,
                    parent,
                    false
                )
                val tvTitleChannel = R.id.tvTitleChannel
                val title = ViewFinder.findChildViewById(tvTitleChannel, view) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(tvTitleChannel)
                    )
                DefaultViewHolder(FrameTextBinding(view as FrameLayout, title))
            }
        }
    }

    /**
     * Each holder keeps its binding so that bind code can reach the child views without looking
     * them up again.
     */
    class AppViewHolder(val binding: IconBinding) : RecyclerView.ViewHolder(binding.root)
    class ChannelViewHolder(val binding: PlanItemBinding) : RecyclerView.ViewHolder(binding.root)
    class DefaultViewHolder(val binding: FrameTextBinding) : RecyclerView.ViewHolder(binding.root)
}
