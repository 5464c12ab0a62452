/*
 * Runs the onboarding screen that lists TVs found by Connect SDK discovery and lets the user pick
 * one to connect. Setup takes the host activity and calls loadDevices, which makes sure an adapter
 * exists and starts a scan on the IO dispatcher. A tap maps the tapped row back to a
 * ConnectableDevice in the DiscoveryManager and connects to it; if no device matches, a new scan
 * starts. updateEmptyState switches between the list and the no-device layout, and groupDevices
 * merges entries that share a name, IP and icon. The devices list is shared with the adapter,
 * isNavigating gates new scans, and handler holds the connection timeout until the view is
 * destroyed.
 */
package app.onboarding2

import analytics.Analytics
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.SelectTvBinding
import app.ads.appopen.AppListener
import app.onboard.RouterAdapter
import app.remote.view.makeInvisible
import app.remote.view.setOnClickAction
import app.remote.view.showView
import base.ViewBindingFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import router2.ItemRouter
import text.ViewFinder

/**
 * The adapter, devices, handler and the isNavigating flag are shared across the lifecycle
 * callbacks and the click and scan paths, so each method checks for a missing adapter or activity
 * with null-safe calls rather than assuming setup order.
 */
class SelectTvFragment : ViewBindingFragment<SelectTvBinding>() {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }


    /**
     * Whichever of initListeners or loadDevices runs first with a context creates this.
     * loadDevices only creates one when it is still null.
     */
    var adapter: RouterAdapter? = null
    /**
     * Set only in initViews while attached, so every use is null-safe and does nothing before
     * then.
     */
    var onboardActivity: OnboardActivity? = null
    /**
     * Once updateEmptyState sets this to true, loadDevices returns without starting a scan.
     */
    var isNavigating = false
    /**
     * The same list instance is handed to every RouterAdapter, so changes here show in the
     * RecyclerView after a notify call. onItemClicked and connectDevice index it by adapter
     * position.
     */
    val devices = ArrayList<ItemRouter>()
    /**
     * Created on first access and bound to that thread's looper. It carries only the connection
     * timeout posted by connectDevice.
     */
    private val handler by lazy { Handler() }

    var spanCount: Int = 1
    var scanRound = 1

    override fun initViews() {
        if (getActivity() != null) {
            // The host is assumed to be OnboardActivity; any other host makes this cast throw
            // ClassCastException.
            onboardActivity = getActivity() as OnboardActivity
        }
        loadDevices()
    }

    override fun initObservers() {
        setTouchFeedback(viewBinding.faq, FaqClickHandler(this))
        viewBinding.skip.setOnClickAction((SkipOnboardClick(this)))
    }

    override fun initListeners() {
        Analytics.Holder.instance?.logEvent("OnboardingScr6_Show")
        context?.let {
            // Builds a fresh adapter even if loadDevices already made one. Both share the devices
            // list, so no entries are lost.
            adapter = RouterAdapter(it, devices) { idx -> onItemClicked(idx) }
        }
        viewBinding.rclRouter.adapter = adapter

        val animation = viewBinding.rclRouter.itemAnimator as? SimpleItemAnimator
        // With change animations off, notifyItemChanged from connectDevice rebinds the row in
        // place without a crossfade.
        animation?.supportsChangeAnimations = false

        runDelayed(3000) {
            // The view may be destroyed by the time the 3000 ms delay ends, so the binding is
            // checked before the skip button is shown.
            if (isBindingAvailable()) {
                viewBinding.skip.isVisible = true
            }
        }
    }

    /**
     * The layout is inflated without attaching it to the container. Some ids are checked only for
     * presence and are never passed to SelectTvBinding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SelectTvBinding {
        val view = inflater.inflate(R.layout.fragment_onboard_select_tv, container, false)
        // Every required child view is looked up in turn; the first missing one is reported below
        var id = R.id.brand
        if (ViewFinder.findChildViewById(id, view) as AppCompatImageView? != null) {
            id = R.id.content
            if (ViewFinder.findChildViewById(id, view) as AppCompatTextView? != null) {
                id = R.id.content1
                if (ViewFinder.findChildViewById(id, view) as AppCompatTextView? != null) {
                    id = R.id.content_no_device
                    val contentNoDevice = ViewFinder.findChildViewById(id, view) as ConstraintLayout?
                    if (contentNoDevice != null) {
                        id = R.id.cycle
                        val cycle = ViewFinder.findChildViewById(id, view) as View?
                        if (cycle != null) {
                            id = R.id.cycle1
                            val cycle1 = ViewFinder.findChildViewById(id, view) as View?
                            if (cycle1 != null) {
                                id = R.id.cycle3
                                val cycle3 = ViewFinder.findChildViewById(id, view) as View?
                                if (cycle3 != null) {
                                    id = R.id.cycle4
                                    val cycle4 = ViewFinder.findChildViewById(id, view) as View?
                                    if (cycle4 != null) {
                                        id = R.id.faq
                                        val faq = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
                                        if (faq != null) {
                                            id = R.id.guideline
                                            if (ViewFinder.findChildViewById(id, view) as Guideline? != null) {
                                                id = R.id.imgNodevice
                                                if (ViewFinder.findChildViewById(id, view) as AppCompatImageView? != null) {
                                                    id = R.id.layout_bottom_1
                                                    val layoutBottom1 = ViewFinder.findChildViewById(id, view) as ConstraintLayout?
                                                    if (layoutBottom1 != null) {
                                                        id = R.id.layout_bottom_2
                                                        val layoutBottom2 = ViewFinder.findChildViewById(id, view) as LinearLayoutCompat?
                                                        if (layoutBottom2 != null) {
                                                            id = R.id.layout_middle
                                                            val layoutMiddle = ViewFinder.findChildViewById(id, view) as FrameLayout?
                                                            if (layoutMiddle != null) {
                                                                id = R.id.progress_scan
                                                                if (ViewFinder.findChildViewById(id, view) as LinearProgressIndicator? != null) {
                                                                    id = R.id.rcl_router
                                                                    val rclRouter = ViewFinder.findChildViewById(id, view) as RecyclerView?
                                                                    if (rclRouter != null) {
                                                                        id = R.id.skip
                                                                        val skip = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
                                                                        if (skip != null) {
                                                                            id = R.id.txt
                                                                            if (ViewFinder.findChildViewById(id, view) as AppCompatTextView? != null) {
                                                                                id = R.id.txt_content
                                                                                if (ViewFinder.findChildViewById(id, view) as TextView? != null) {
                                                                                    id = R.id.txt_content4
                                                                                    if (ViewFinder.findChildViewById(id, view) as TextView? != null) {
                                                                                        id = R.id.txtNoDevice
                                                                                        if (ViewFinder.findChildViewById(id, view) as AppCompatTextView? != null) {
                                                                                            id = R.id.txt_title
                                                                                            if (ViewFinder.findChildViewById(id, view) as AppCompatTextView? != null) {
                                                                                                // The layout root must be a ConstraintLayout or this
                                                                                                // cast throws.
                                                                                                return SelectTvBinding(
                                                                                                    view as ConstraintLayout,
                                                                                                    contentNoDevice, cycle, cycle1, cycle3, cycle4,
                                                                                                    faq, layoutBottom1, layoutBottom2, layoutMiddle,
                                                                                                    rclRouter, skip
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first lookup that returned null. For example, if R.id.faq is absent,
        // the message names faq and no later id is checked.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        // No data to load for this fragment
    }

    override fun onDestroyView() {
        // Cancels a pending connection timeout so onConnectFailed cannot run after the view is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    fun onItemClicked(index: Int) {
        // The device count is logged before the index check, so it is logged even for a stale tap.
        Analytics.Holder.instance
            .logEventWithValue("OnboardingScr6_DeviceAmount", "DeviceAmount", adapter?.itemCount ?: 0)
        // A position from a list that has since shrunk is ignored.
        if (index !in devices.indices) return
        Analytics.Holder.instance.logEvent("OnboardingScr6_TVClicked")
        // With no activity, or when DiscoveryManager or its map is null, the inner let yields null
        // and the outer elvis falls through to loadDevices.
        onboardActivity?.let { _ ->
            DiscoveryManager.getInstance()?.compatibleDevices?.values?.let {
                // First tries an exact id match. If that fails, it matches both friendly name and
                // service id. AirPlay services are skipped in both passes, and when neither pass
                // matches, a rescan starts.
                it.firstOrNull {
                    !it.serviceId.startsWith("AirPlay") &&
                            (devices[index].itemId == it.id)
                }?.also { connectDevice(it, index) } ?: it.firstOrNull {
                    !it.serviceId.startsWith("AirPlay") &&
                            (devices[index].itemName == it.friendlyName) && (devices[index].description == it.serviceId)
                }?.also { connectDevice(it, index) } ?: loadDevices()
            }
        } ?: run {
            loadDevices()
        }
    }

    /**
     * Does nothing when the fragment is detached or already navigating. fromCloseButton is only
     * passed on to ScanDevicesRouter.
     */
    fun loadDevices(fromCloseButton: Boolean = false) {
        if (isAdded && !isNavigating) {
            val context = context
            if (context != null && adapter == null) {
                adapter = RouterAdapter(context, devices) { idx -> onItemClicked(idx) }
                viewBinding.rclRouter.adapter = adapter
            }
            // lifecycleScope belongs to the fragment, so the scan coroutine is cancelled when the
            // fragment is destroyed, not just its view.
            lifecycleScope.launch(Dispatchers.IO) { ScanDevicesRouter(this@SelectTvFragment, fromCloseButton).scan(this) }
        }
    }

    fun updateEmptyState() {
        // A missing adapter counts as zero items and takes the no-device branch.
        if ((adapter?.itemCount ?: 0) < 1) {
            onboardActivity?.run {
                // Set before the rescan request so that later loadDevices calls start no scans of
                // their own.
                isNavigating = true
                this.rescanCastNormal(DelayedRetryPost(this, this@SelectTvFragment))
            }
            Analytics.Holder.instance?.logEvent("OnboardingScr6NoDV_Show")
            onboardActivity?.isScanning = false
            viewBinding.layoutBottom1.showView()
            viewBinding.layoutBottom2.showView()
            viewBinding.rclRouter.makeInvisible()
            viewBinding.contentNoDevice.showView()
        } else {
            onboardActivity?.run {
                // With devices listed but none connected, a RetryWifiAction is queued 3000 ms
                // later through the activity.
                if (!isDeviceConnected()) {
                    postDelayed2(3000, RetryWifiAction(this@SelectTvFragment))
                }
            }
            viewBinding.layoutBottom1.makeInvisible()
            viewBinding.layoutBottom2.makeInvisible()
            viewBinding.rclRouter.showView()
            viewBinding.contentNoDevice.makeInvisible()
        }
    }

    // Connection state codes: 1121 connected, 3223 connecting, 2342 not connected
    fun toDeviceItem(device: ConnectableDevice): ItemRouter {
        val name = device.friendlyName ?: "Unknown"
        return ItemRouter(
            itemId = device.id,
            redId = if (name.contains("stick", true)) {
                R.drawable.ic_stick
            } else {
                R.drawable.ic_ion_tv
            },
            itemName = name,
            description = device.serviceId,
            stateConnect = if (device.isConnected && onboardActivity?.isDeviceConnected() == true) {
                1121
            } else if (device.isConnecting) {
                3223
            } else {
                2342
            },
            ipAddress = device.ipAddress
        )
    }


    /**
     * Saves the device on the app object and registers the activity as its listener before
     * connect(), so the activity gets the callbacks. The row shows the connecting state right away
     * through notifyItemChanged.
     */
    fun connectDevice(device: ConnectableDevice, index: Int) {
        onboardActivity?.run {
            app?.connectedDevice = device
            app?.connectedDevice?.addListener(this)
            devices[index].stateConnect = 3223
            adapter?.notifyItemChanged(index)
            // The check is case-sensitive, so "webos" would not match. Matching devices get PIN
            // pairing and no timeout.
            val isFirstTimeConnect = device.serviceId.contains("webOS", false) ||
                    device.serviceId.contains("Netcast", false)
            if (isFirstTimeConnect) {
                device.setPairingType(DeviceService.PairingType.PIN_CODE)
            }
            device.connect()

            if (!isFirstTimeConnect) {
                // Dropping earlier callbacks keeps only one timeout, for the latest attempt. After
                // 6000 ms without removal, onConnectFailed runs on the activity.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    onConnectFailed()
                }, 6000)
            }
        }
    }

    /**
     * Returns a new list in which entries sharing name, IP and icon are merged into one item with
     * a comma-joined description, and entries with no IP are dropped.
     */
    fun groupDevices(list: List<ItemRouter>): ArrayList<ItemRouter> {
        val androidTvDeviceList = arrayListOf<ItemRouter>()

        list.forEach {
            // contains is case-sensitive and also matches "AndroidTV2".
            if (it.description.contains("AndroidTV", false)) {
                androidTvDeviceList += it
            }
        }

        androidTvDeviceList.toMutableList().also {
            // The shared list is replaced only when this scan found AndroidTV entries, so an empty
            // result leaves the earlier value in place.
            if (it.isNotEmpty()) {
                AppListener.androidTvDevices = it
            }
        }

        // groupBy keeps the order in which each key first appears. For example, two entries with
        // the same name, IP and icon and descriptions "Chromecast" and "AndroidTV" form one group
        // and become one item with the Chromecast entry's id and the description "Chromecast,
        // AndroidTV".
        return list.groupBy {
            Triple(
                it.itemName,
                it.ipAddress,
                it.redId,
            )
        }.values.map { devicesOnIPs ->
            if (devicesOnIPs.size == 2) {
                devicesOnIPs.firstOrNull { it.description.contains("Chromecast", false) }?.let { cast ->
                    val resId = cast.redId
                    val name = cast.itemName
                    val id = cast.itemId
                    val ip = cast.ipAddress
                    ItemRouter(id, resId, name, devicesOnIPs.map { it.description }.toMutableSet().apply {
                        if (contains("Chromecast") && (contains("AndroidTV2") || contains("AndroidTV"))) {
                            // Keeps only the Chromecast and AndroidTV names in the set, so only
                            // those are joined into the description.
                            retainAll(listOf("Chromecast", "AndroidTV", "AndroidTV2"))
                        }
                    }.joinToString(", "), cast.stateConnect, ip)
                } ?: devicesOnIPs.firstOrNull { it.description.contains("webOS TV", false) }?.let { webOs ->
                    val resId = webOs.redId
                    val name = webOs.itemName
                    val id = webOs.itemId
                    val ip = webOs.ipAddress
                    ItemRouter(id, resId, name, devicesOnIPs.map { it.description }.toMutableSet().apply {
                        if (contains("webOS TV") && contains("DLNA")) {
                            // Keeps only "webOS TV" and "DLNA" in the description set once both
                            // are present.
                            retainAll(listOf("webOS TV", "DLNA"))
                        }
                    }.joinToString(", "), webOs.stateConnect, ip)
                } ?: devicesOnIPs.firstOrNull { !it.description.contains("DLNA", false) }?.let { other ->
                    val resId = other.redId
                    val name = other.itemName
                    val id = other.itemId
                    val ip = other.ipAddress
                    // The set removes duplicate descriptions. For example, "Roku" twice joins to
                    // just "Roku".
                    ItemRouter(id, resId, name, devicesOnIPs.map { it.description }.toMutableSet().joinToString(", "), other.stateConnect, ip)
                } ?: run {
                    devicesOnIPs.combineItems()
                }
            } else {
                devicesOnIPs.combineItems()
            }
        }.let {
            // Drops entries whose IP is null, including any placeholder from combineItems.
            it.toMutableList().filterTo(ArrayList()) { it.ipAddress != null }
        }
    }

    /**
     * Takes id, icon, name, state and IP from the first entry and joins the distinct descriptions
     * in order. An empty list yields the placeholder, which has a null IP; groupBy never produces
     * an empty group, so groupDevices never reaches that case.
     */
    fun List<ItemRouter>.combineItems(): ItemRouter {
        return firstOrNull()?.run {
            val resId = redId
            val name = itemName
            val id = itemId
            val ip = ipAddress
            ItemRouter(id, resId, name, map { it.description }.toMutableSet().joinToString(", "), stateConnect, ip)
        } ?: ItemRouter("UnKnow", R.drawable.ic_ion_tv, "UnKnow", "UnKnow", 2342, null)
    }
}
