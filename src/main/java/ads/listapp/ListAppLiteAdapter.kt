package ads.listapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.appopen.AppListener
import app.image.loadImage
import applite.AppLiteAdList
import com.obrinex.ads.R
import utils.launchUrl

/**
 * The apps of an in-house "list of apps (lite)" ad, each drawn with the given item layout (its
 * icon in R.id.ivIcon, its name in R.id.tvTitle and R.id.tvHeadline, its rating in R.id.tvRate,
 * where the layout has them). A tap tells the listener and opens the app's link.
 */
class ListAppLiteAdapter(private val itemLayout: Int) :
    ListAdapter<AppLiteAdList.App, ListAppLiteAdapter.AppHolder>(SameApp) {

    var listener: AppListener? = null

    class AppHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder =
        AppHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val app = getItem(position)
        holder.itemView.findViewById<ImageView>(R.id.ivIcon)?.loadImage(app.icon, null)
        holder.itemView.findViewById<TextView>(R.id.tvTitle)?.text = app.name
        holder.itemView.findViewById<TextView>(R.id.tvHeadline)?.text = app.name
        holder.itemView.findViewById<TextView>(R.id.tvRate)?.text = app.rating?.let { "$it ★" }
        holder.itemView.setOnClickListener {
            val link = app.link ?: return@setOnClickListener
            listener?.onAdOpenDetail("list_app_lite", link)
            launchUrl(it.context, link)
        }
    }

    private object SameApp : DiffUtil.ItemCallback<AppLiteAdList.App>() {
        override fun areItemsTheSame(oldItem: AppLiteAdList.App, newItem: AppLiteAdList.App) =
            oldItem.link == newItem.link

        override fun areContentsTheSame(oldItem: AppLiteAdList.App, newItem: AppLiteAdList.App) =
            oldItem == newItem
    }
}
