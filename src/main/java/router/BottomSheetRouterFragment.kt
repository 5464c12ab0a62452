/*
 * Shows a bottom sheet that lists TVs found by Connect SDK discovery and connects to the one the
 * user picks. loadDevices reads DiscoveryManager's compatible devices on an IO coroutine and turns
 * each one into an ItemRouter. It merges rows that share a name, IP and icon, sorts connected rows
 * first, and gives the result to the adapter on the main thread. It may then auto-connect to the
 * last saved device id. updateEmptyState switches between the list and the no-devices text and
 * schedules retries through the activity, while show and onDismiss bracket the visible period and
 * tell DiscoveryManager when the scan view opens or closes. Most work is skipped when activity is
 * null, which is the case after the no-argument constructor.
 */
package router

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.binding.BottomSheetRouterBinding
import app.remoteconfig.NetworkUtils2
import app.remoteconfig.PreferencesHelper
import app.remote.view.makeInvisible
import app.remote.view.setOnClickAction
import analytics.Analytics
import app.ads.appopen.AppListener
import router.dialog.RouterDialogAdapter
import router2.ItemRouter
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.obrinex.tvremotecontrol.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BottomSheetRouterFragment : BottomSheetDialogFragment {
    /**
     * Set to true whenever a rescan starts, from updateEmptyState or onViewCreated; while it is
     * true, loadDevices returns without scanning.
     */
    internal var isLoading = false

    /**
     * onDismiss resets this to 1.
     */
    internal var dialogState: Int = 1
    internal var viewState: Int = 1


    /**
     * Built in onViewCreated when an activity is present, or by loadDevices if it is still null; a
     * null adapter makes updateEmptyState count zero items.
     */
    var adapter: RouterDialogAdapter? = null
    /**
     * Null after the no-argument constructor, in which case loading, adapter setup and rescans are
     * all skipped.
     */
    @JvmField
    var activity: BaseActivity<*>? = null

    /**
     * The framework needs a no-argument constructor to recreate a fragment; this one leaves
     * activity null.
     */
    constructor() : super()

    constructor(activity: BaseActivity<*>) : super() {
        this.activity = activity

    }

    /**
     * Raised in show before the fragment is added and cleared in onDismiss; isShowingSafely also
     * requires isAdded and isVisible.
     */
    internal var isShowing = false

    /**
     * Assigned only in onCreateView, so any read before the view exists throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: BottomSheetRouterBinding

    var onDismissCallback: (() -> Unit)? = null

    var onShowCallback: (() -> Unit)? = null

    var onRefreshCallback: (() -> Unit)? = null
    /**
     * Created on first use and used only for the 6-second rescan after connectDevice;
     * connectDevice and onDismiss both clear its queue.
     */
    private val handler by lazy { Handler() }
    internal var shouldRefresh = true


    /**
     * getRouterList returns this same instance, and connectDevice indexes it by row position.
     */
    internal val routerList by lazy {
        return@lazy arrayListOf<ItemRouter>()
    }

    /**
     * The adapter's item count decides the branch, and a missing adapter counts as empty. When the
     * list is empty, the method marks isLoading and asks the activity to rescan with a
     * DelayedRetryAction. When rows exist but the activity reports no connected device, it posts a
     * RetryConnectAction after 3000 ms.
     */
    fun updateEmptyState() {
        val itemCount = adapter?.itemCount ?: 0
        val act = this.activity
        if (itemCount <= 0) {
            if (act != null) {
                isLoading = true
                val callback = DelayedRetryAction(act, this)
                act.rescanCastNormal(callback)
            }
            binding.txtNoDevices.visibility = View.VISIBLE
            // The text comes from the activity, so with a null activity it is set to null.
            binding.txtNoDevices.text = act?.getString(R.string.no_devices_found)
            binding.rclRouter.makeInvisible()
        } else {
            if (act != null && !act.isDeviceConnected()) {
                val action = RetryConnectAction(this)
                act.postDelayed2(3000, action)
            }
            binding.txtNoDevices.visibility = View.GONE
            binding.rclRouter.visibility = View.VISIBLE
        }
    }

    //==============================================================================================
    // Device Mapping
    //==============================================================================================

    fun toRouterDevice(device: ConnectableDevice): ItemRouter {
        // A name containing "stick" in any case selects the stick icon, a null name becomes
        // "Unknown", and the service id becomes the description.
        return ItemRouter(
            itemId = device.id,
            redId = if (device.friendlyName?.contains("stick", true) == true) R.drawable.ic_stick else R.drawable.ic_ion_tv,
            itemName = device.friendlyName ?: "Unknown",
            description = device.serviceId,
            stateConnect = when {
                // Both checks must hold for 1121; a device that reports connected while the
                // activity does not falls through to 3223 if it is connecting, otherwise to 2342.
                device.isConnected && activity?.isDeviceConnected() == true -> 1121
                device.isConnecting -> 3223
                else -> 2342
            },
            ipAddress = device.ipAddress
        )
    }

    /**
     * Builds one row from the first entry and joins the distinct descriptions in first-seen order,
     * because toMutableSet keeps insertion order. Example: descriptions "DLNA", "DIAL", "DLNA"
     * give "DLNA, DIAL".
     */
    fun mergeRouterDevices(list: List<ItemRouter>): ItemRouter {
        val target = list.firstOrNull()
        return if (target != null) {
            ItemRouter(
                itemId = target.itemId,
                redId = target.redId,
                itemName = target.itemName,
                description = list.map { it.description }.toMutableSet().joinToString(", "),
                stateConnect = target.stateConnect,
                ipAddress = target.ipAddress
            )
        } else {
            // An empty list yields a placeholder with a null ipAddress; groupRouterDevices' final
            // filter would drop such a row.
            ItemRouter(
                itemId = "UnKnow",
                redId = R.drawable.ic_ion_tv,
                itemName = "UnKnow",
                description = "UnKnow",
                stateConnect = 2342,
                ipAddress = null
            )
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect routerList.
     */
    fun getRouterList(): MutableList<ItemRouter> {
        return routerList
    }

    /**
     * Precondition: position must be a valid index into routerList, or the state update throws
     * IndexOutOfBoundsException. The IS_AUTO_CONNECT flag is saved before anything else, even if
     * connecting later fails.
     */
    fun connectDevice(device: ConnectableDevice, position: Int, isAutoConnect: Boolean) {
        // Guardar preferencia de reconexión automática
        PreferencesHelper.preferences!!.edit {
            putBoolean("IS_AUTO_CONNECT", isAutoConnect)
        }

        // Establecer dispositivo conectado global
        this.activity?.app?.connectedDevice = device
        // The activity is added as a listener before connect() is called, so it is registered
        // before the connection starts.
        this.activity?.app?.connectedDevice?.addListener(this.activity)

        // Actualizar UI a estado "conectando"
        getRouterList()[position].stateConnect = 3223
        // Marks the row as connecting (3223) and redraws only that row.
        adapter?.notifyItemChanged(position)

        // Determinar tipo de dispositivo y configurar pairing si es necesario
        val isWebOSOrNetCast = device.serviceId.contains("webOS", false) ||
                device.serviceId.contains("Netcast", false)

        if (isWebOSOrNetCast) {
            // The pairing type is set before connect() so that it applies to this attempt; for
            // other service ids the device keeps its current pairing type.
            device.pairingType = DeviceService.PairingType.PIN_CODE
        }

        device.connect()

        // Temporizador de 6 s solo para dispositivos que no son webOS/Netcast
        if (!isWebOSOrNetCast) {
            // Clears any earlier queued rescan so that rapid taps leave at most one pending. After
            // 6000 ms, scanDevices calls loadDevices with connectNow false, unless its guards stop
            // it.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(Runnable {
                scanDevices()
            }, 6000)
        }
    }


    /**
     * Groups rows by name, IP and icon. A group of exactly two takes as its base the first entry
     * that matches the first quoted name, then the second, and otherwise the first non-DLNA entry,
     * and joins the pair's distinct descriptions. Groups of any other size go to
     * mergeRouterDevices. Rows with a null ipAddress are dropped at the end.
     */
    fun groupRouterDevices(list: List<ItemRouter>): ArrayList<ItemRouter> {
        val androidTvRouters = list.filter { it.description.contains("AndroidTV", false) }
            .toMutableList()
        if (androidTvRouters.isNotEmpty()) {
            // Published only when at least one row matches, so a scan without matches keeps the
            // previous value.
            AppListener.androidTvRouters = androidTvRouters
        }

        // Example: two rows with the same name, IP and icon and descriptions "DLNA" and "DIAL"
        // form one group; neither quoted name matches, so the DIAL entry is the base and the row
        // reads "DLNA, DIAL".
        val grouped = list.groupBy { Triple(it.itemName, it.ipAddress, it.redId) }
        return grouped.values.map { value ->
            when {
                value.size == 2 -> when {
                    value.any { it.description.contains("Chromecast", false) } -> {
                        val target = value.firstOrNull { it.description.contains("Chromecast", false) }
                        if (target != null) {
                            var descriptions = value.map { it.description }
                                .toMutableSet()

                            if (descriptions.contains("Chromecast") &&
                                (descriptions.contains("AndroidTV2") || descriptions.contains("AndroidTV"))
                            ) {
                                // The set is narrowed only when both names are present; otherwise
                                // every distinct description is joined unchanged.
                                descriptions.retainAll(listOf("Chromecast", "AndroidTV", "AndroidTV2"))
                            }
                            ItemRouter(
                                itemId = target.itemId,
                                redId = target.redId,
                                itemName = target.itemName,
                                description = descriptions.joinToString(", "),
                                stateConnect = target.stateConnect,
                                ipAddress = target.ipAddress
                            )
                        } else {
                            mergeRouterDevices(value)
                        }
                    }

                    value.any { it.description.contains("webOS TV", false) } -> {
                        val target = value.firstOrNull { it.description.contains("webOS TV", false) }
                        if (target != null) {
                            var descriptions = value.map { it.description }
                                .toMutableSet()

                            if (descriptions.contains("webOS TV") &&
                                descriptions.contains("DLNA")
                            ) {
                                descriptions.retainAll(listOf("webOS TV", "DLNA"))
                            }
                            ItemRouter(
                                itemId = target.itemId,
                                redId = target.redId,
                                itemName = target.itemName,
                                description = descriptions.joinToString(", "),
                                stateConnect = target.stateConnect,
                                ipAddress = target.ipAddress
                            )
                        } else {
                            mergeRouterDevices(value)
                        }
                    }

                    else -> {
                        // A pair in which both descriptions contain DLNA has no target and falls
                        // back to mergeRouterDevices, which uses the first entry.
                        val target = value.firstOrNull { !it.description.contains("DLNA", false) }
                        if (target != null) {
                            ItemRouter(
                                itemId = target.itemId,
                                redId = target.redId,
                                itemName = target.itemName,
                                description = value.map {
                                    it.description
                                }.toMutableSet()
                                    .joinToString(", "),
                                stateConnect = target.stateConnect,
                                ipAddress = target.ipAddress
                            )
                        } else {
                            mergeRouterDevices(value)
                        }
                    }
                }

                else -> mergeRouterDevices(value)
            }
        }.toMutableList()
            .filterTo(ArrayList()) { it.ipAddress != null }
    }

    /* ---------- Core Discovery Logic ---------- */

    fun loadDevices(connectNow: Boolean, forceLoading: Boolean) {
        // The activity is read once here; the rest of the method uses this snapshot, except the
        // discovery loop's own check of the field.
        val act = this.activity

        // A forced load is dropped when the activity reports it is debounced; the isLoading and
        // null checks below apply to every call.
        if (forceLoading && act != null) {
            if (act.isDebounced()) {
                return
            }
        }

        if (isLoading || act == null) return

        // lifecycleScope cancels this work when the fragment's lifecycle ends. Discovery runs on
        // IO, and every view or adapter call is wrapped in withContext(Dispatchers.Main).
        lifecycleScope.launch(Dispatchers.IO) {

            // Network connectivity check
            val isConnected = async {
                act.discoveryRepo
                NetworkUtils2.isConnected(act)
            }.await()

            // With no network, the coroutine ends before touching the adapter or the empty state,
            // so the old rows stay.
            if (!isConnected) return@launch

            // Initialize Adapter if it hasn't been initialized yet
            if (adapter == null) {
                // Reached only when onViewCreated did not create an adapter, so the click handlers
                // are attached here as well.
                withContext(Dispatchers.Main) {
                    val newAdapter =
                        RouterDialogAdapter(act, getRouterList()).also { adapter = it }
                    binding.rclRouter.adapter = newAdapter

                    newAdapter.onDisconnect = DisconnectClickAction(this@BottomSheetRouterFragment)
                    newAdapter.onItemClick = DeviceSelectedHandler(this@BottomSheetRouterFragment)
                }
            }

            // Device discovery and filtering
            var currentDevices: MutableList<ItemRouter> = arrayListOf()

            if (this@BottomSheetRouterFragment.activity != null) {
                // A device is skipped if a kept row has the same id and IP, or a different id with
                // the same friendly name and a description containing this device's service id.
                // Devices matched by isAirPlayDevice are never listed.
                DiscoveryManager.getInstance()?.compatibleDevices?.values?.forEach { device ->
                    val alreadyExists = currentDevices.any {
                        (it.itemId == device.id && it.ipAddress == device.ipAddress) ||
                                (it.itemId != device.id &&
                                        it.description.contains(device.serviceId, false) &&
                                        it.itemName == device.friendlyName)
                    }
                    val isAirPlay = device.isAirPlayDevice()

                    if (!alreadyExists && !isAirPlay) {
                        currentDevices += toRouterDevice(device)
                    }

                    // runCatching keeps a logging failure for one device from stopping the loop.
                    runCatching {
                        if (Analytics.instance == null) { Analytics.instance = Analytics() }
                        Analytics.instance!!.logEventWithValue(
                            "Device_Scan_Param",
                            "Device_Scan",
                            AppListener.deviceScanInfo(device)
                        )
                    }
                }
            }

            // An empty result clears the adapter only when connectNow is false; with connectNow
            // true the previous rows stay.
            if (currentDevices.isEmpty()) {
                if (!connectNow) {
                    withContext(Dispatchers.Main) {
                        adapter?.replaceItems(currentDevices, binding.rclRouter)
                        binding.rclRouter.scheduleLayoutAnimation()
                    }
                }
            } else {
                // Group and sort the devices
                currentDevices = groupRouterDevices(currentDevices).toMutableList()
                // Two stable sorts: first by name, then connected rows (1121) first, so each part
                // keeps name order. Example: B(2342), A(1121), C(1121) becomes A, C, B.
                currentDevices.sortBy { it.itemName }
                currentDevices.sortByDescending { it.stateConnect == 1121 }

                // Update Adapter on Main Thread
                withContext(Dispatchers.Main) {
                    adapter?.replaceItems(currentDevices, binding.rclRouter)
                    binding.rclRouter.scheduleLayoutAnimation()
                }

                // Auto Connect Logic
                if (PreferencesHelper.preferences!!.getBoolean(
                        "CAN_AUTO_CONNECT",
                        true
                    )
                ) {
                    val recentId = PreferencesHelper.preferences!!.getString(
                        "SAVE_RECENT_ID_CONNECTED",
                        ""
                    )
                    val foundDevice = currentDevices.find { it.itemId == recentId }

                    foundDevice?.itemId?.let { deviceId ->
                        autoConnect(deviceId)
                    }
                }
            }

            // Runs on every path that passed the network check, so the empty state is updated even
            // when the rows did not change.
            withContext(Dispatchers.Main) {
                binding.rclRouter.visibility = View.VISIBLE
                updateEmptyState()
            }
        }
    }

    /* ---------- Helpers and Overrides ---------- */
    fun ConnectableDevice.isAirPlayDevice() = serviceId == "AirPlay"


    /**
     * Returns at once if the activity's connected device already reports connected. Otherwise it
     * looks for a listed device whose id matches and runs ConnectRouterAction on the main thread.
     * If none matches, it falls back to a device whose friendly name and service id equal those of
     * routerList's first row and runs ConnectRouterRetryAction.
     */
    private suspend fun autoConnect(deviceId: String) {
        val act = activity
        var isFound = false
        if (act?.getConnectedDevice()?.isConnected == true) {
            return
        }
        if (act != null) {
            DiscoveryManager.getInstance()?.compatibleDevices?.values?.forEach outer@{ it ->
                if (!it.isAirPlayDevice() && it.id == deviceId) {
                    isFound = true
                    withContext(Dispatchers.Main) {
                        ConnectRouterAction(this@BottomSheetRouterFragment, it).invoke()
                    }
                    return@outer
                }
            }
        }
        if (isFound || activity == null) return
        // The label on run lets return@outer leave the whole scan after the first match, so at
        // most one retry action starts.
        run outer@{ DiscoveryManager.getInstance()?.compatibleDevices?.values?.forEach { it ->
            if (!it.isAirPlayDevice() && it.friendlyName == getRouterList()[0].itemName
                && it.serviceId == getRouterList()[0].description
            ) {
                withContext(Dispatchers.Main) {
                    ConnectRouterRetryAction(this@BottomSheetRouterFragment, it).invoke()
                }

                return@outer
            }
        } }
    }


    /**
     * True only while the fragment is attached, its view is visible, and show has run with no
     * dismiss since.
     */
    fun isShowingSafely(): Boolean {
        return isAdded && isVisible && isShowing
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * Inflates with no parent and builds the binding by hand, checking the views one at a time.
     * viewId always holds the id under check, so a failed lookup reports that view's resource
     * name. layout_finding must exist but is not kept in the binding, and the root is cast to
     * FrameLayout and used for both root slots, so the layout root must be a FrameLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate: View =
            inflater.inflate(R.layout.fragment_bottom_sheet_router, null as ViewGroup?, false)
        var viewId: Int = R.id.layout_finding
        if (inflate.findViewById<LinearLayout>(viewId) != null) {
            val mainContainer = inflate as FrameLayout

            viewId = R.id.layout_scan
            if (inflate.findViewById<ConstraintLayout>(viewId) != null) {
                viewId = R.id.progress_scan
                val progressScanView = inflate.findViewById<LinearProgressIndicator>(viewId)
                if (progressScanView != null) {
                    viewId = R.id.rcl_router
                    val rclRouterView = inflate.findViewById<RecyclerView>(viewId)
                    if (rclRouterView != null) {
                        viewId = R.id.txt_cast_to
                        val txtCastToView = inflate.findViewById<AppCompatTextView>(viewId)
                        if (txtCastToView != null) {
                            viewId = R.id.txt_des
                            val txtDesView = inflate.findViewById<AppCompatTextView>(viewId)
                            if (txtDesView != null) {
                                viewId = R.id.txt_no_devices
                                val txtViewNoDevices = inflate.findViewById<AppCompatTextView>(viewId)
                                if (txtViewNoDevices != null) {

                                    binding = BottomSheetRouterBinding(
                                        mainContainer,
                                        mainContainer,
                                        progressScanView,
                                        rclRouterView,
                                        txtCastToView,
                                        txtDesView,
                                        txtViewNoDevices
                                    )
                                    return mainContainer
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName: String = inflate.resources.getResourceName(viewId)


        throw  NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * The flags and onDismissCallback run before the queued handler work is cleared and
     * DiscoveryManager is told the scan view closed. Errors from that call go to Crashlytics
     * instead of propagating, and super.onDismiss runs last.
     */
    override fun onDismiss(dialog: DialogInterface) {

        dialogState = 1
        isShowing = false
        onDismissCallback?.invoke()
        // Drops a rescan still queued by connectDevice, so it cannot run after the sheet is gone.
        handler.removeCallbacksAndMessages(null)
        val act = activity
        if (act != null) {

            act.discoveryHelper
            try {
                DiscoveryManager.getInstance().onDismissScanViewRouter()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        if (!shouldRefresh) {
            if (getRouterList().isEmpty()) {
            } else {
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * Building the adapter here means loadDevices reuses it instead of creating its own.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            adapter = RouterDialogAdapter(activity!!, getRouterList()).also { adapter = it }
            binding.rclRouter.adapter = adapter
            // Turning off dragging keeps a drag gesture from moving or closing the sheet.
            if (dialog is BottomSheetDialog) {
                (dialog as BottomSheetDialog).behavior.isDraggable = false
            }
        }
        // Below API 31, overscroll effects are turned off for the list.
        if (Build.VERSION.SDK_INT < 31) {
            binding.rclRouter.overScrollMode = View.OVER_SCROLL_NEVER
        }

        // When connected, the list loads at once with connectNow true, which keeps the current
        // rows if nothing is found. Otherwise the method marks loading, starts a rescan with no
        // callback, and posts ShowScanningState after 1200 ms.
        if (activity != null && activity!!.isDeviceConnected()) {
            scanDevices(true)
        } else {

            if (activity != null) {
                isLoading = true
                shouldRefresh = true
                activity!!.rescanCastNormal(null)
                val action = ShowScanningState(this)
                activity!!.postDelayed2(1200, action)
            }
        }
        // The handlers are attached after the adapter exists; with a null activity, the adapter
        // calls do nothing.
        binding.layoutParent.setOnClickAction(DismissClickListener(this))
        adapter?.onDisconnect = DisconnectClickAction(this)
        adapter?.onItemClick = DeviceSelectedHandler(this)
    }

    /**
     * Overrides the base show. The flags and onShowCallback run first, then discovery and
     * analytics are told, and finally the fragment is added in a plain transaction with a null
     * tag. An IllegalStateException from commit, which the framework throws after state is saved,
     * is swallowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {

        isShowing = true
        onShowCallback?.invoke()
        val act = activity
        if (act != null) {

            act.discoveryHelper
            try {
                DiscoveryManager.getInstance().onShowScanViewRouter()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // Analytics.instance is created if it is missing before each use.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("ConnectDlg_Show")
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEventWithValue(
            "ConnectDlg_NameScreen_String",
            "ConnectDlgScreen",
            act?.localClassName ?: "NONE"
        )

        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, null)
            transaction.commit()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Never forces a load, and by default lets an empty result clear the list.
     */
    internal fun scanDevices(connectNow: Boolean = false) {
        loadDevices(connectNow, false)
    }

    companion object {
        const val requestCode: Int = 0
    }
}
