package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.obrinex.tvremotecontrol.R

/**
 * The views of fragment_channel_remote_roku (the Roku channel grid): the spinner and its layout,
 * the empty state and the list.
 */
class ChannelRokuBinding(
    private val rootView: View,
    val loading: AppCompatImageView,
    val imgNoIptv: AppCompatImageView,
    val layoutLoading: View,
    val layoutEmptyData: View,
    val rcl: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChannelRokuBinding {
            val root = inflater.inflate(R.layout.fragment_channel_remote_roku, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ChannelRokuBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ChannelRokuBinding(
                root, find(R.id.loading), find(R.id.img_no_iptv), find(R.id.layout_loading),
                find(R.id.layoutEmptyData), find(R.id.rcl)
            )
        }
    }
}
