/*
 * Shows the apps of a connected TV as a grid and launches one on tap. initData builds the adapter
 * over the channels list, finds the connected device through the host activity and, if that device
 * offers a WebOSTVService, requests its launch points on an IO coroutine. LaunchPointsCallback
 * then hands the result to ChannelLoadCoroutine, or switches to the empty state on error.
 * initObservers attaches AppSelectHandler, and initListeners sets up a four-column grid and binds
 * the adapter. The adapter, remoteActivity and device set in initData are read by the later steps
 * and by the handler classes.
 */
package app.remote.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelLgBinding
import app.remote.view.hideView
import app.remote.view.startSpinAnimation
import app.remote.view.showView
import base.ViewBindingFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.command.ServiceCommandError
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.network.model.App
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class ChannelLgFragment : ViewBindingFragment<ChannelLgBinding>() {
    /**
     * Created in initData; initObservers and initListeners read it, so either one throws if it
     * runs before initData.
     */
    lateinit var adapter: AppListAdapter
    /**
     * Handed to the adapter's constructor in initData and to replaceItems when the grid is
     * attached.
     */
    val channels = arrayListOf<App?>()
    /**
     * Set from the host activity in initData and read by LaunchAppAction; stays null when no
     * activity is attached.
     */
    var device: ConnectableDevice? = null
    /**
     * Null until initData casts the host activity; while it is null, initListeners and
     * AppSelectHandler return early.
     */
    var remoteActivity: RemoteControlActivity? = null
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChannelLgBinding {
        val itemView = inflater.inflate(R.layout.fragment_channel_lg, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.animationView_loading
        // Each lookup reassigns missingId before it searches, so a failed check leaves missingId
        // naming that view; if R.id.loading is absent, for example, the exception carries the
        // resource name of R.id.loading.
        if (itemView.findViewById<AppCompatTextView>(missingId) != null) {
            // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException
            // before any later lookup.
            val root = itemView as ConstraintLayout
            missingId = R.id.img_no_iptv
            // This view is checked for presence only and is not handed to the binding.
            if (itemView.findViewById<AppCompatImageView>(missingId) != null) {
                missingId = R.id.layoutEmpty
                val layoutEmpty = itemView.findViewById<LinearLayoutCompat>(missingId)
                if (layoutEmpty != null) {
                    missingId = R.id.layout_loading
                    val layoutLoading = itemView.findViewById<LinearLayout>(missingId)
                    if (layoutLoading != null) {
                        missingId = R.id.loading
                        val loading = itemView.findViewById<AppCompatImageView>(missingId)
                        if (loading != null) {
                            missingId = R.id.recyclerChannel
                            val recyclerChannel = itemView.findViewById<RecyclerView>(missingId)
                            if (recyclerChannel != null) {
                                // Reached only when all six lookups succeed; the binding gets the
                                // root and four of the found views.
                                return ChannelLgBinding(
                                    root,
                                    layoutEmpty,
                                    layoutLoading,
                                    loading,
                                    recyclerChannel,
                                )
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here with missingId still set to the view that was
        // not found.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        val context = requireContext()
        adapter = AppListAdapter(context, channels)
        // Without an activity, only the adapter is created; device and remoteActivity stay null
        // and no launch points are requested.
        if (activity != null) {
            // Any host activity of another type throws ClassCastException here.
            val remote = activity as RemoteControlActivity
            remoteActivity = remote
            device = remote.getConnectedDevice()
            // Looks up the service registered under the name "webOS TV"; a null device or a
            // service of another type leads to the empty state below.
            val webos = device?.getServiceByName("webOS TV")
            if (webos is WebOSTVService) {
                // The request runs on the IO dispatcher and reports back through
                // LaunchPointsCallback.
                lifecycleScope.launch(Dispatchers.IO) {
                    webos.getLaunchPoints(LaunchPointsCallback(this@ChannelLgFragment))
                }
            } else {
                // With no usable service, the loading and list views are hidden and the empty
                // layout is shown instead.
                binding.layoutLoading.visibility = View.GONE
                binding.recyclerChannel.visibility = View.GONE
                binding.layoutEmpty.visibility = View.VISIBLE
            }
        }
    }

    /** Nothing to build here: initData starts the list and initListeners attaches it. */
    override fun initViews() {
    }

    override fun initObservers() {
        // Each tap on an app runs AppSelectHandler, which relies on remoteActivity set in
        // initData.
        adapter.onAppClick = AppSelectHandler(this)
    }

    override fun initListeners() {
        // The spinner starts even when remoteActivity is null and the grid is never set up.
        binding.loading.startSpinAnimation()
        val activity = remoteActivity ?: return
        // Four columns per row; getSpanSize decides how many of them each item takes.
        val layoutManager = GridLayoutManager(activity, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For example, an item of view type 1 at position 0 fills a whole row, and items of
            // other types at positions 1 to 4 share the next row.
            override fun getSpanSize(position: Int): Int {
                // items of view type 1 take the whole row
                if (adapter.getItemViewType(position) == 1) {
                    return 4
                }
                return 1
            }
        }
        binding.recyclerChannel.layoutManager = layoutManager
        binding.recyclerChannel.adapter = adapter
        // Called only after both the layout manager and the adapter are set on the RecyclerView.
        adapter.replaceItems(channels, binding.recyclerChannel)
    }

    override fun loadData() {
    }

    /**
     * Carries getLaunchPoints results back to the fragment it was built with.
     */
    class LaunchPointsCallback(val fragment: ChannelLgFragment) : WebOSTVService.LaunchPointsListener {
        override fun onSuccess(sorted: JSONArray?) {
            lifecycleScopeLaunch(sorted)
        }

        private fun lifecycleScopeLaunch(sorted: JSONArray?) {
            // Each success starts a new IO coroutine on the fragment's lifecycle scope and runs
            // ChannelLoadCoroutine over the received array, which may be null.
            fragment.lifecycleScope.launch(Dispatchers.IO) { ChannelLoadCoroutine(sorted, fragment).run(this) }
        }

        override fun onError(error: ServiceCommandError?) {
            // On failure the loading view is hidden and the empty layout replaces the list.
            fragment.binding.layoutLoading.visibility = View.GONE
            fragment.binding.layoutEmpty.showView()
            fragment.binding.recyclerChannel.hideView()

        }

    }

    companion object {
        const val NO_SELECTION = 0
    }
}
