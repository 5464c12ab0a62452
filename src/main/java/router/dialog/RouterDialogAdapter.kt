/*
 * Binds router items into dialog rows, styling each row by its connection state code and
 * collapsing rows that have no IP address. Each row is created by looking up every required child
 * view by ID and building the binding by hand, failing with the name of the first ID that is not
 * found. A row click reports the adapter position through onItemClick, while the disconnect button
 * calls onDisconnect with no position at all.
 */
package router.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRouterDialogBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.remote.view.setOnClickAction
import app.remote.view.setTextTypeface
import app.remote.view.setTextViewColor
import base.BaseActivity
import base.BaseListAdapter
import com.obrinex.tvremotecontrol.R
import router2.ItemRouter

class RouterDialogAdapter(
    private val activity: BaseActivity<*>,
    list: MutableList<ItemRouter>,
) : BaseListAdapter<ItemRouter, RecyclerView.ViewHolder>(activity, list) {
    /**
     * Receives the clicked row's binding-adapter position, read when the click happens rather than
     * when the row is bound.
     */
    var onItemClick: ((Int) -> Unit)? = null
    /**
     * Takes no argument, so the handler has to know by other means which router to disconnect.
     */
    var onDisconnect: (() -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RouterViewHolder).binding.run {
            val itemRouter = items[position]
            val ipLocal = itemRouter.ipAddress
            // Items without an IP address stay in the list but are set to GONE, so they take up no
            // space.
            if (ipLocal != null) {
                layoutRoot.visibility = View.VISIBLE
                name.text = itemRouter.itemName
                val colorConnected = ContextCompat.getColor(activity, R.color.color_4450FF)
                val state = itemRouter.stateConnect
                val msg = itemRouter.description
                // A state outside these three codes leaves the colors, typeface, description and
                // button visibility as the view's previous binding set them; only the name text is
                // refreshed.
                when (state) {
                    // Connecting
                    3223 -> {
                        name.setTextTypeface(activity, R.font.inter_regular)
                        icRouter.setColorFilter(null)
                        name.setTextViewColor(activity, R.color.color_262626)
                        des.setTextViewColor(activity, R.color.color_99262626)
                        des.text = activity.getString(R.string.connecting)
                        btnDisconnect.visibility = View.GONE
                    }

                    // Uses the same neutral styling as the connecting case, but shows the item's
                    // own description instead of a fixed string.
                    2342 -> {
                        name.setTextTypeface(activity, R.font.inter_regular)
                        icRouter.setColorFilter(null)
                        name.setTextViewColor(activity, R.color.color_262626)
                        des.setTextViewColor(activity, R.color.color_99262626)
                        des.text = msg
                        btnDisconnect.visibility = View.GONE
                    }

                    // Highlighted, with the disconnect button shown
                    1121 -> {
                        icRouter.setColorFilter(colorConnected)
                        name.setTextColor(colorConnected)
                        name.setTextTypeface(activity, R.font.inter_medium)
                        des.setTextViewColor(activity, R.color.color_262626)
                        des.text = msg
                        btnDisconnect.visibility = View.VISIBLE
                    }
                }

                if (activity.isAlive()) {
                    icRouter.setImageResource(itemRouter.redId)
                }
            } else {
                layoutRoot.visibility = View.GONE
            }
        }

        // Listeners are attached on every bind, including for rows collapsed because they lack an
        // IP address.
        holder.itemView.setOnClickAction {
            onItemClick?.invoke(holder.bindingAdapterPosition)
        }

        holder.binding.btnDisconnect.setPressListener {
            onDisconnect?.invoke()
        }
    }

    inner class RouterViewHolder(val binding: ItemRouterDialogBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_router_dialog, parent, false)
        /**
         * missingId always holds the ID currently being looked up, so a failed lookup names that
         * view. The order is btn_disconnect, content, des, ic_router and then name.
         */
        var missingId = R.id.btn_disconnect
        val btnDisconnect = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
        if (btnDisconnect != null) {
            missingId = R.id.content
            // content is only checked for presence and is never passed to the binding.
            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                missingId = R.id.des
                val des = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
                if (des != null) {
                    missingId = R.id.ic_router
                    val icRouter = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                    if (icRouter != null) {
                        // The inflated root is itself the ConstraintLayout and fills both root
                        // slots of the binding.
                        val layoutRoot = view as ConstraintLayout
                        missingId = R.id.name
                        val name = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
                        if (name != null) {
                            return RouterViewHolder(
                                ItemRouterDialogBinding(layoutRoot, btnDisconnect, des, icRouter, layoutRoot, name),
                            )
                        }
                    }
                }
            }
        }
        /**
         * Reached only when one of the lookups returned null.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
