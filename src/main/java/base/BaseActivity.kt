/*
 * Base screen for the app's activities, tying a fixed setup sequence to the shared TV connection.
 * onCreate inflates the binding and sets Koin's fragment factory, then calls a fixed chain of
 * empty hooks (data, observers, listeners, views, paywall, loading) that subclasses override, and
 * lastly registers a connectivity receiver that onDestroy unregisters. The activity is also the
 * Connect SDK device listener: connectDevice and onDeviceReady store the device in the shared
 * app.connectedDevice, and the ready, disconnect and failure callbacks update that state and fan
 * out to onConnectedBase and onDisconnectedBase. Discovery events reach onDeviceStateChanged and
 * the device picker through mDiscoveryManagerListener, which is attached in onResume and removed
 * in onPause. The rest covers pairing PIN dialogs, casting a congrats picture, paywall navigation,
 * analytics, debounced touch handling and toasts.
 */
package base

import app.ads2.AppOpenAdManager
import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.cast.server.CastMediaServer
import app.cast.server.startLocalServer
import app.binding.EditTextBaseBinding
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.NetcastTVService
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.faq.FAQActivity
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.screen.start.StartActivity
import com.obrinex.tvremotecontrol.utils.NotificationWorkerSaleOneTime
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.FeatureFlags
import app.remote.dialog.AllowRemoteDialog
import app.remote.dialog.NoWifiDialog
import app.remoteconfig.BillingManager
import helper.ConfigState
import helper.DiscoveryHelper
import app.remoteconfig.IapConfigLoader
import helper.IpUtils
import helper.NetworkHelper
import helper.PermissionHelper
import helper.Prefs
import app.remoteconfig.PreferencesHelper
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.DeviceState
import org.koin.android.ext.koin.androidContext
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.androidx.scope.LifecycleScopeDelegate
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.scope.Scope
import remote.control.PinDialog
import app.broadcast.InternetChangeReceiver
import router.BottomSheetRouterFragment
import app.remote.actions.SamsungRemote
import ui.LayoutInsets
import app.remote.view.animateDistouchRemoteButton
import app.remote.view.animateDistouchView
import app.remote.view.animateTouchView
import screen.start.JobLoadAds
import app.remoteconfig.AppUtils
import widget.CustomToast

/**
 * B is the screen's ViewBinding. A subclass supplies it by overriding createBinding,
 * inflateBinding or initBinding; if it overrides none of them, onCreate throws
 * IllegalStateException from initBinding.
 */
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity(), AndroidScopeComponent,
    InternetChangeReceiver.ConnectionListener, AppOpenAdManager.AppOpenListener,
    ConnectableDeviceListener {
    /**
     * Time in elapsedRealtime milliseconds of the last call that isDebounced let through. It
     * starts at 0, so the first call passes once the device has been up for at least 450 ms.
     */
    private var lastActionTime: Long = 0

    /**
     * One timestamp for every listener installed by setTouchFeedback and setTouchCancel on this
     * screen. A tap on one view within 450 ms of an accepted tap on another view is therefore
     * dropped as well.
     */
    private var lastTouchTime = 0L

    /**
     * Assigned in onCreate before any hook runs; dismissLoadingDialog checks isInitialized before
     * using it.
     */
    lateinit var binding: B

    /**
     * Set in onCreate just after the binding, so setupActivity and createBinding still see null.
     * The device helpers use ?. on it and do nothing while it is null.
     */
    var app: RemoteApplication? = null
        protected set

    /**
     * Created and registered at the end of onCreate; onDestroy unregisters it only when it is
     * non-null.
     */
    private var networkReceiver: InternetChangeReceiver? = null

    /**
     * The device picker. Discovery callbacks touch it only while its isAlive() is true, and device
     * readiness, pairing, connection failure and dismissDialogs close it with
     * dismissAllowingStateLoss.
     */
    var bottomSheet: BottomSheetRouterFragment? = null

    /**
     * The device picker while it is open; auto-connect waits while it shows.
     */
    val dialogConnecting: BottomSheetRouterFragment?
        get() = bottomSheet

    /**
     * True from onPause until the end of onResume; onDeviceReady uses it to skip the "connected"
     * toast while the screen is in the background.
     */
    var isPaused: Boolean = false
    var isRestored = false

    /**
     * Set true in onPairingRequired and cleared when the device becomes ready, disconnects or
     * fails to connect.
     */
    private var isPairing: Boolean = false
    /**
     * The no-network dialog. dismissDialogs creates it on first need and reuses it, so each
     * activity holds at most one instance.
     */
    var loadingDialog: NoWifiDialog? = null
    /**
     * The current PIN dialog. showPinDialog replaces it, and readiness, disconnection, connection
     * failure and discovery failure each dismiss it.
     */
    private var paringDialog: PinDialog? = null

    /**
     * The PIN dialog while a pairing is running, or null.
     */
    val pairingDialog: PinDialog?
        get() = paringDialog
    /**
     * Created on the first allow request in onDeviceReady and reused afterwards; its dismiss and
     * retry listeners are set again on every request.
     */
    private var allowRemoteDialog: AllowRemoteDialog? = null

    val featureFlags by lazy { FeatureFlags() }
    val permissionHelper by lazy { PermissionHelper() }
    /**
     * Takes the shared CastMediaServer.instance and creates it on first use. The server is not
     * owned by this activity, so the stopServer call in onDeviceDisconnected stops the instance
     * every screen uses.
     */
    private val photos by lazy {
        if (CastMediaServer.instance == null) {
            CastMediaServer.instance = CastMediaServer()
        }
        CastMediaServer.instance!!
    }
    val networkHelper by lazy { NetworkHelper() }
    val discoveryHelper by lazy { DiscoveryHelper() }
    /**
     * PreferencesHelper and IapConfigLoader are objects, so these lazies just return the same
     * object on every access.
     */
    val preferencesHelper by lazy { PreferencesHelper }
    val iap by lazy { IapConfigLoader }

    /**
     * The same binding under the name some screens use.
     */
    val viewBinding: B
        get() = binding

    /**
     * The activity's progress ticker (splash progress, ad-loading countdowns). It is stopped when
     * the activity is destroyed.
     */
    val jobLoadAds by lazy { JobLoadAds() }
    /**
     * Another name for jobLoadAds; both return the same instance, which onDestroy cancels.
     */
    val apiService: JobLoadAds
        get() = jobLoadAds

    /**
     * Connectivity checks under the names the screens use; one helper serves them all.
     */
    val networkUtils: NetworkHelper
        get() = networkHelper
    /**
     * Both names return networkHelper, the connectivity helper, and not discoveryHelper.
     */
    val discoveryRepo: NetworkHelper
        get() = networkHelper
    val discoveryRepository: NetworkHelper
        get() = networkHelper

    val castHelper by lazy { CastHelper() }

    /**
     * The shared device and file helpers (copying the congrats pictures, device names, ...).
     */
    val appUtils: AppUtils
        get() = AppUtils

    /**
     * Only work posted on this handler, through postDelayed2 or postDelayed, is dropped in
     * onDestroy. runDelayed and the 4-second reset in onDeviceReady post on their own Handler
     * objects, so onDestroy does not clear that work.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The main-thread handler of this screen; work posted on it is dropped in onDestroy.
     */
    @JvmName("getScreenHandler")
    fun getHandler(): Handler = mainHandler

    // Falls back to starting Koin when no application has been started yet
    final override val scope: Scope by runCatching {
        // A KoinComponent screen uses its own Koin. Any other screen uses the global instance, and
        // if none is running it starts Koin with this activity as the Android context.
        LifecycleScopeDelegate<Activity>(
            this,
            if (this is KoinComponent) getKoin()
            else GlobalContext.getOrNull() ?: startKoin { androidContext(this@BaseActivity) }.koin
        )
    }.getOrElse {
        // Reached when the first attempt throws. GlobalContext.get() then needs a running Koin, or
        // it throws as well.
        LifecycleScopeDelegate<Activity>(
            this,
            if (this is KoinComponent) getKoin() else GlobalContext.get()
        )
    }

    /**
     * Runs before super.onCreate, so it is the place for window or theme changes that must come
     * before the content exists. binding and app are not yet set here.
     */
    protected open fun setupActivity() {}

    /**
     * The screen's binding. Screens override this or one of the two other names below.
     */
    protected open fun createBinding(): B = inflateBinding()

    /**
     * Delegates to initBinding, so overriding any one of the three binding names is enough.
     */
    protected open fun inflateBinding(): B = initBinding()

    protected open fun initBinding(): B =
        throw IllegalStateException("${javaClass.simpleName} creates no binding")

    /**
     * Public unlike the other hooks; onCreate calls it in the view step, after initAction and
     * before initView.
     */
    open fun initViews() {}

    protected open fun initObserver() {}
    protected open fun initData() {}
    protected open fun initListener() {}

    // The hooks below are the same lifecycle steps under the names the screens use. onCreate
    // calls each of them in its step; a screen overrides those it needs.
    // Data step: intent extras and state read before any view is set up.
    protected open fun readIntentExtras() {}
    protected open fun readIntentAndFeatures() {}
    protected open fun startSplashFlow() {}
    protected open fun loadDevice() {}
    // Observer step.
    protected open fun initObservers() {}
    // Listener step.
    protected open fun setupListeners() {}
    protected open fun setupClickListeners() {}
    open fun bindClickListeners() {}
    protected open fun initAction() {}
    // View step.
    protected open fun initView() {}
    protected open fun setupViews() {}
    protected open fun setupContent() {}
    protected open fun runOnUi() {}
    protected open fun showSplashLayout() {}
    protected open fun initDialogs() {}
    protected open fun onViewsReady() {}
    // Paywall step, after the views: choose and inflate the paywall layout, then show it.
    protected open fun showPaywallForType() {}
    open fun setupPaywall() {}
    protected open fun inflatePaywallLayout() {}
    protected open fun onPaywallCreated() {}
    protected open fun onShowPaywall() {}
    protected open fun initValuePrice() {}
    protected open fun initAutoScroll() {}
    protected open fun onFirstLaunch() {}
    // Loading step, last: ads and remote data.
    protected open fun onStartLoad() {}
    protected open fun loadAds() {}

    /**
     * Final, so a screen cannot change this order and sets itself up only through the hooks.
     * Within a step, a screen that overrides two names gets both calls in the order listed here,
     * for example initObserver before initObservers.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        setupActivity()
        super.onCreate(savedInstanceState)
        // The binding becomes the content view before any hook runs, so every hook can use
        // binding.root and its views.
        binding = createBinding()
        setContentView(binding.root)
        // Lets fragments created by supportFragmentManager get constructor injection from this
        // activity's Koin scope.
        supportFragmentManager.fragmentFactory = KoinFragmentFactory(scope)
        // Throws ClassCastException if the application is not a RemoteApplication. Every hook
        // after this line sees a non-null app.
        app = application as RemoteApplication
        readIntentExtras()
        readIntentAndFeatures()
        initData()
        startSplashFlow()
        loadDevice()
        initObserver()
        initObservers()
        initListener()
        setupListeners()
        setupClickListeners()
        bindClickListeners()
        initAction()
        initViews()
        initView()
        setupViews()
        setupContent()
        runOnUi()
        showSplashLayout()
        initDialogs()
        onViewsReady()
        // The paywall hooks run after all view hooks, so the layouts they inflate can be attached
        // to views that already exist.
        showPaywallForType()
        setupPaywall()
        inflatePaywallLayout()
        onPaywallCreated()
        onShowPaywall()
        initValuePrice()
        initAutoScroll()
        onFirstLaunch()
        // Ads and remote loading run last, once the screen's views and paywall are in place.
        onStartLoad()
        loadAds()
        // Khởi tạo InternetChangeReceiver
        networkReceiver = InternetChangeReceiver(this, this)
        // The receiver listens for both general connectivity changes and Wi-Fi state changes.
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }

        // From API 33 the overload with flags is available, and RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering these broadcasts to the receiver. Older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkReceiver!!, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(networkReceiver!!, filter)
        }
    }

    /**
     * The receiver is unregistered first so no connectivity callback reaches a dying screen.
     * Pending mainHandler work and the jobLoadAds ticker are stopped before the subclass cleanup
     * runs. The method is not final, so a screen that overrides it must call super or the receiver
     * stays registered.
     */
    override fun onDestroy() {
        // Hủy đăng ký InternetChangeReceiver
        networkReceiver?.let { unregisterReceiver(it) }
        mainHandler.removeCallbacksAndMessages(null)
        jobLoadAds.cancelJob()
        onDestroyCleanup()
        super.onDestroy()
    }
    //----------------------------------------------------------
    open fun onInternetConnected() {
        startDiscovery()
    }

    /**
     * clearDeviceCache also calls dismissDialogs, so by default a lost network brings up the
     * no-network dialog, except on the two paywall screens.
     */
    open fun onInternetDisconnected() {
        clearDeviceCache()
    }

    /**
     * The network came back. By default discovery starts again; a screen that overrides this
     * starts it itself when it needs the TVs.
     */
    override fun onConnected() {
        onInternetConnected()
    }

    /**
     * The network was lost: dialogs close and the device cache is dropped.
     */
    override fun onDisconnected() {
        onInternetDisconnected()
    }

    /**
     * Each ad event is forwarded to two hook names, so a screen that overrides both receives both
     * calls.
     */
    override fun onAdShown() {
        onAdsShow()
        onAdShowed()
    }

    override fun onAdDismissed() {
        onAdsClose()
        onAdClosed()
    }

    // Ad events under the names the screens use.
    open fun onAdsShow() {}
    open fun onAdsClose() {}
    open fun onAdShowed() {}
    open fun onAdClosed() {}
    open fun onAdLoaded2() {}
    open fun onAdsLoaded() {}
    open fun onAdFailed() {}
    open fun onAdLoadFailed() {}
    open fun onLoadError() {}
    open fun onReady() {}

    /**
     * A TV was connected and is ready (after the Samsung allow dialog where there is one).
     */
    open fun onConnectedBase() {
        onDeviceConnected()
        onConnectedDevice()
    }

    /**
     * The connected TV was lost or its connection failed.
     */
    open fun onDisconnectedBase() {
        onDeviceDisconnected()
        onDisconnectDevice()
    }

    // Device events under the names the screens use.
    open fun onDeviceConnected() {}
    open fun onConnectedDevice() {}
    open fun onDeviceDisconnected() {}
    open fun onDisconnectDevice() {}
    open fun onConnecting() {}
    open fun onPairingRequired() {}
    open fun onCancelPairing() {}
    open fun onConnectFailed() {}
    open fun onConnectFailed(device: ConnectableDevice?, status: DeviceState?) {}
    open fun onConnectionFailed() {}
    open fun onDiscoveryStarted() {}
    open fun onDiscoveryStopped() {}
    open fun onDeviceFound() {}
    open fun onScanFinished() {}
    open fun onDeviceUpdated() {}
    open fun selectNoneDevice() {}

    /**
     * A device was found, changed or lost during discovery, or discovery failed (device null).
     */
    open fun onDeviceStateChanged(device: ConnectableDevice?, state: DeviceState) {
        onDeviceUpdated(device, state)
        onDeviceSelected(device, state)
        onDeviceChanged(device, state)
        // The discovery-failed path passes a null device, so only the three hooks that accept null
        // run for it.
        if (device != null) {
            onConnectDevice(device, state)
            onDeviceReady2(device, state)
            onDeviceStateChange(device, state)
        }
    }

    // onDeviceStateChanged under the names the screens use.
    open fun onDeviceUpdated(devices: ConnectableDevice?, onDeviceConnectListener: DeviceState) {}
    open fun onDeviceSelected(device: ConnectableDevice?, listener: DeviceState?) {}
    open fun onDeviceChanged(device: ConnectableDevice?, state: DeviceState?) {}
    open fun onConnectDevice(device: ConnectableDevice, serviceName: DeviceState) {}
    open fun onDeviceReady2(device: ConnectableDevice, listener: DeviceState) {}
    open fun onDeviceStateChange(device: ConnectableDevice, listener: DeviceState?) {}

    /**
     * Billing finished its setup (see showOnboarding).
     */
    open fun onBillingReady() {}

    /**
     * The user came back to this screen after leaving the app (onRestart).
     */
    open fun onSessionStart() {}

    /**
     * The screen went to the background (onStop).
     */
    open fun onSessionEnd() {}

    open fun onBackAction() {}

    /**
     * Called from onDestroy, after the receivers and pending work are gone.
     */
    open fun onDestroyCleanup() {}

    override fun onRestart() {
        super.onRestart()
        onSessionStart()
    }

    override fun onStop() {
        super.onStop()
        onSessionEnd()
    }

    /**
     * The brand is the first check that matches, in a fixed order. A device that passes
     * isSamsungTv is logged as "SAMSUNG_TV" even if AppUtils.isAndroidTv is also true, and "None"
     * is logged when no check matches.
     */
    fun trackPurchaseRemote(time: String, productId: String) {
        var brand = "None"
        if (isSamsungTv()) {
            brand = "SAMSUNG_TV"
        } else if (isChromecast()) {
            brand = "CHROME_TV"
        } else if (isRoku()) {
            brand = "Roku"
        } else if (AppUtils.isFire(this)) {
            brand = "Fire"
        } else if (AppUtils.isLg(this)) {
            brand = "LG_TV"
        } else if (AppUtils.deviceName(connectedDevice()).contains("TCL_TV", true)) {
            brand = "TCL_TV"
        } else if (AppUtils.deviceName(connectedDevice()).contains("SONY_TV", true)) {
            brand = "SONY_TV"
        } else if (AppUtils.isAndroidTv(this)) {
            brand = "ANDROID_TV"
        }

        // Creates the Analytics singleton on first use; every analytics call in this class follows
        // the same pattern.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        // Joins the fields with "..."; a Roku purchase gives
        // "Brand_Purchase_Remote...Roku...<time>...<productId>".
        val event = "Brand_Purchase_Remote...${brand}...${time}...${productId}"
        Analytics.instance!!.logEventWithValue(
            "Brand_Purchase_Remote_Param",
            "Brand_Purchase_Remote",
            event
        )
    }

    //----------------------------------------------------------
    fun clearDeviceCache() {
        dismissDialogs()
        AppUtils.cachedDevices?.clear()
        AppUtils.cachedDevices = null
    }

    /**
     * Closes the running media session if there is one, stops media control and disconnects the
     * device. Unlike resetConnection it leaves app.launchSession and app.mediaControl set.
     */
    fun disconnectDevice() {
        app?.launchSession?.let {
            connectedDevice()?.getCapability(MediaPlayer::class.java)?.closeMedia(it, null)
        }
        app?.mediaControl?.stop(null)
        app?.connectedDevice?.disconnect()
    }

    /**
     * funReset presses Home first on an LG connection with an open session, then closes the media
     * session and stops control. It clears both app fields so the next cast starts a fresh
     * session.
     */
    fun resetConnection() {
        val funReset = {
            if (app?.launchSession != null && AppUtils.isLg(this)) {
                val keyControl = connectedDevice()?.getCapability(KeyControl::class.java)
                keyControl?.home(null)
            }

            app?.launchSession?.let {
                val mediaPlayer = connectedDevice()?.getCapability(MediaPlayer::class.java)
                mediaPlayer?.closeMedia(it, null)
            }
            app?.mediaControl?.stop(null)
            app?.launchSession = null
            app?.mediaControl = null
        }
        // When isSamsungTv() is true the reset waits 1 s, and runDelayed skips it if the screen
        // has died by then. It then resets only if the TV was allowed before and a token is saved;
        // otherwise nothing is reset.
        if (isSamsungTv()) {
            runDelayed(1000L) {
                // With no connected device, friendlyName is null and the key becomes "nullAllow",
                // which is normally unset, so no reset follows.
                val pref = connectedDevice()?.friendlyName + "Allow"
                val wasPaired = Prefs.preferences!!.getBoolean(pref, false)
                val token = Prefs.preferences!!.getString("TOKEN_SAMSUNG", "") ?: ""

                if (wasPaired && token.isNotEmpty()) {
                    funReset()
                }
            }
        } else {
            funReset()
        }
    }

    /**
     * Creates the BillingManager singleton if needed and starts billing under the "onboarding" tag
     * with the given id. onBillingReady runs only on success, while openPaywall receives the
     * result either way.
     */
    fun showOnboarding(id: String, openPaywall: (Boolean) -> Unit) {
        if (BillingManager.instance == null) BillingManager.instance = BillingManager()
        BillingManager.instance!!
            .initializeBilling(this.application, this, "onboarding", id) { complete ->
                if (complete) onBillingReady()
                openPaywall.invoke(complete)
            }
    }

    /**
     * The device is stored and this activity is attached as its listener before connect(), so the
     * ready, pairing and failure callbacks reach this screen. IS_AUTO_CONNECT is written when the
     * attempt starts, not when it succeeds.
     */
    fun connectDevice(device: ConnectableDevice) {
        app?.connectedDevice = device
        app?.connectedDevice?.addListener(this)
        onConnecting()
        device.connect()
        Prefs.preferences!!.edit().putBoolean("IS_AUTO_CONNECT", true).apply()
    }

    /**
     * Returns null unless a device is stored and connected. It uses the device's own address if
     * IpUtils accepts it, and otherwise the string saved under the device's friendlyName key. A
     * null address is checked as the text "null".
     */
    fun getDeviceIpAddress(): String? {
        var ipAddress: String? = null
        val device = app?.connectedDevice
        if (device != null) {
            if (isDeviceConnected()) {
                if (IpUtils.isValidIp(device.ipAddress ?: "null")) {
                    ipAddress = app?.connectedDevice?.ipAddress
                } else {
                    val savedIp = Prefs.preferences!!.getString(device.friendlyName, "")
                    if (!savedIp.isNullOrEmpty()) {
                        ipAddress = savedIp
                    }
                }
            }
        }
        return ipAddress
    }

    /**
     * False when app, the device or its state is missing.
     */
    fun isDeviceConnected(): Boolean {
        return app?.connectedDevice?.isConnected ?: false
    }

    fun connectedDevice() = app?.connectedDevice

    val currentDevice: ConnectableDevice?
        get() = connectedDevice()

    fun getConnectedDevice(): ConnectableDevice? = connectedDevice()

    /**
     * Matches case-insensitively on the text form of the services collection or on serviceId. With
     * no device, services.toString() yields "null" and serviceId is null, so the result is false.
     */
    fun isChromecast(): Boolean {
        return (connectedDevice()?.services.toString()
            .contains("CastService", true)
                || connectedDevice()?.serviceId?.contains("Chromecast", true) == true)
    }

    fun isRoku() =
        connectedDevice()?.services.toString().contains("RokuService", true)
                || connectedDevice()?.serviceId?.contains("Roku", true) == true

    /**
     * Also true for any device whose serviceId contains "DLNA", whatever its name.
     */
    fun isSamsungTv() =
        AppUtils.deviceName(connectedDevice()).contains("SAMSUNG_TV", true)
                || connectedDevice()?.serviceId?.contains("DLNA", true) == true

    /**
     * Reads isPurchased from the BillingManager singleton, creating it first if needed.
     */
    fun isPurchased(): Boolean {
        if (BillingManager.instance == null) BillingManager.instance = BillingManager()
        return BillingManager.instance!!.isPurchased
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /**
     * True when the preference was never written.
     */
    fun isIaaIapPlan(): Boolean = Prefs.preferences!!.getBoolean("PREFS_IAA_IAP_PLAN", true)

    /**
     * Returns true, meaning "skip", when less than 450 ms have passed since the last accepted
     * call. Only accepted calls move the timestamp, so blocked calls do not extend the window.
     * Calls at 1000, 1300 and 1500 ms give false, true, false.
     */
    fun isDebounced(): Boolean {
        val debounceTime = SystemClock.elapsedRealtime() - lastActionTime

        if (debounceTime < 450) {
            return true
        }

        lastActionTime = SystemClock.elapsedRealtime()
        return false
    }

    /**
     * Divides the height in pixels by density / 160 to get dp. For example, 1920 px at 480 dpi is
     * 1920 / 3 = 640 dp, which counts as small because the limit is inclusive.
     */
    fun isSmallScreen(): Boolean {
        val displayMetrics = DisplayMetrics()
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val densityDpi = displayMetrics.densityDpi.toFloat()
        val screenHeightDp = displayMetrics.heightPixels / (densityDpi / DisplayMetrics.DENSITY_DEFAULT)
        return screenHeightDp <= 640
    }

    /**
     * Sets the top margin to the status bar height and resets the other three margins to 0.
     * LayoutParams of any type not listed are left unchanged.
     */
    open fun margeTopViewHeightStatusbar(view: View) {
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        val statusBarHeight: Int = LayoutInsets.statusBarHeight(this)
        when (layoutParams) {
            is ConstraintLayout.LayoutParams -> {
                layoutParams.setMargins(0, statusBarHeight, 0, 0)
            }
            is LinearLayoutCompat.LayoutParams -> {
                layoutParams.setMargins(0, statusBarHeight, 0, 0)
            }
            is LinearLayout.LayoutParams -> {
                layoutParams.setMargins(0, statusBarHeight, 0, 0)
            }
            is RelativeLayout.LayoutParams -> {
                layoutParams.setMargins(0, statusBarHeight, 0, 0)
            }
            is FrameLayout.LayoutParams -> {
                layoutParams.setMargins(0, statusBarHeight, 0, 0)
            }
            is CoordinatorLayout.LayoutParams -> {
                layoutParams.setMargins(0, statusBarHeight, 0, 0)
            }
            else -> {
            }
        }
    }

    /**
     * Final; the Connect SDK calls it when the stored device drops. It rescans, clears the shared
     * device and its listener, stops the local cast server, runs the disconnect hooks, toasts, and
     * resets the ready flag, the SamsungRemote session, the device cache and the PIN dialog.
     */
    final override fun onDeviceDisconnected(device: ConnectableDevice) {
        // The brand checks read app.connectedDevice, so they must run before the device is cleared
        // below.
        if (isChromecast() || AppUtils.isFire(this)) {
            reScanDeviceCast()
        }
        app?.mediaControl?.stop(null)
        app?.connectedDevice?.removeListener(this)
        app?.connectedDevice = null
        photos.stopServer()
        onDisconnectedBase()
        toastCustom(getString(R.string.disconnected), false)
        (app as RemoteApplication).ready = false
        SamsungRemote.session = null
        AppUtils.cachedDevices?.clear()
        AppUtils.cachedDevices = null
        paringDialog?.dismissDialog()
        isPairing = false
    }

    final override fun onDeviceReady(device: ConnectableDevice?) {
        // CAN_AUTO_CONNECT is switched off once a device is ready; connectDevice separately sets
        // IS_AUTO_CONNECT.
        Prefs.editor().putBoolean("CAN_AUTO_CONNECT", false).apply()

        // ready works as a 4-second guard. The first ready callback on a visible screen toasts and
        // sets it, and further ready callbacks within 4000 ms toast nothing. The reset uses its
        // own Handler, so it still runs after this screen is destroyed.
        if (!isPaused && !(app as RemoteApplication).ready) {
            (app as RemoteApplication).ready = true
            toastCustom(getString(R.string.connected), true)
            Handler(Looper.getMainLooper()).postDelayed({
                (app as RemoteApplication).ready = false
            }, 4000L)
        }
        // The picker is closed only while the activity is alive, and with state loss allowed so a
        // saved instance state does not block it.
        if (isAlive()) bottomSheet?.dismissAllowingStateLoss()
        Prefs.editor()
            .putString("SAVE_RECENT_ID_CONNECTED", device?.id)
            .apply()
        // The reported device, which may be null, becomes the shared current device, and this
        // screen listens to it.
        app?.connectedDevice = device
        app?.connectedDevice?.addListener(this)
        // With no service id or address passed, updateDeviceIp falls back to the saved
        // "<friendlyName>IP" value when the device's own address is not valid.
        updateDeviceIp(app?.connectedDevice, null, null)

        var deviceReady = false
        // The block runs only when the device has a friendlyName, and deviceReady records that it
        // ran. In the allow-dialog case onConnectedBase is deferred until the dialog closes, so
        // the fallback below must not call it at once.
        connectedDevice()?.friendlyName?.let { friendlyName ->
            val pref = friendlyName + "Allow"
            val wasPaired = Prefs.preferences!!.getBoolean(pref, false)
            val token = Prefs.preferences!!.getString("TOKEN_SAMSUNG", "") ?: ""
            if (isSamsungTv()) {
                // Uses the day of the year. The first run only stores it; later a different value
                // counts as a new day. With a stored 45 and today 46, the allow dialog appears
                // again even for an allowed TV that has a token. The same day number in a
                // different year counts as unchanged.
                val currentDay =
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toLong()
                val lastDay = Prefs.preferences!!.getLong("PREFS_TIME_OPEN_IN_DAY", -1L)

                var isChangeDay = false

                if (lastDay == -1L) {
                    Prefs.preferences!!.edit()
                        .putLong("PREFS_TIME_OPEN_IN_DAY", currentDay)
                        .apply()
                } else {
                    if (currentDay != lastDay) {
                        Prefs.preferences!!.edit()
                            .putLong("PREFS_TIME_OPEN_IN_DAY", currentDay)
                            .apply()
                        isChangeDay = true
                    }
                }

                // The allow dialog is needed on a new day, when the TV was never allowed, or when
                // no token is saved. SamsungRemote gets the name and address before connect reads
                // them.
                if (isChangeDay || !wasPaired || token.isEmpty()) {
                    SamsungRemote.deviceName = friendlyName
                    SamsungRemote.ipAddress = connectedDevice()?.ipAddress
                    // After 200 ms, and only if the screen is alive, the dialog is shown unless it
                    // is already showing. onConnectedBase then runs when the dialog is dismissed,
                    // whether by the user, by retry, or by SamsungRemote.connect's callback.
                    runDelayed(200L) {
                        val onDialogDismissed = { onConnectedBase() }
                        if (allowRemoteDialog?.isShowing != true) {
                            if (allowRemoteDialog == null) allowRemoteDialog = AllowRemoteDialog(this)
                            if (isAlive()) allowRemoteDialog?.show()
                        }
                        allowRemoteDialog?.setOnDismissListener { onDialogDismissed() }
                        allowRemoteDialog?.onRetryListener = { allowRemoteDialog?.dismiss() }
                        // runOnUiThread moves the dismiss to the main thread, whichever thread
                        // SamsungRemote.connect calls back on.
                        SamsungRemote.connect(this) {
                            runOnUiThread { allowRemoteDialog?.dismiss() }
                        }
                    }
                } else {
                    // Đã cho phép & có token từ trước (không phải request mới)
                    // → Bỏ qua dialog "Alow permission"
                    onConnectedBase()
                }
            } else {
                onConnectedBase()
            }
            deviceReady = true
        }
        if (!deviceReady) {
            onConnectedBase()
        }
        paringDialog?.dismissDialog()
        isPairing = false

        // Same order of checks as trackPurchaseRemote, but an unmatched device is logged as
        // "Other" rather than "None".
        val label = when {
            isSamsungTv()    -> "SAMSUNG_TV"
            isChromecast()   -> "CHROME_TV"
            isRoku()         -> "Roku"
            AppUtils.isFire(this) -> "Fire"
            AppUtils.isLg(this) -> "LG_TV"
            AppUtils.deviceName(connectedDevice()).contains("TCL_TV", true)
                -> "TCL_TV"
            AppUtils.deviceName(connectedDevice()).contains("SONY_TV", true)
                -> "SONY_TV"
            AppUtils.isAndroidTv(this) -> "ANDROID_TV"
            else -> "Other"
        }
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEventWithValue(
            "Device_Connected_Param",
            "Device_Connected",
            label
        )
    }

    /**
     * Final. For WebOS and Netcast services it closes the picker, starts a background rescan and
     * shows a numeric PIN dialog whose PIN goes to the device. Other services get a dialog only
     * for PIN_CODE pairing, with the PIN going to the service; cancelling there also runs
     * cancelPairing and onCancelPairing.
     */
    final override fun onPairingRequired(
        connectableDevice: ConnectableDevice?,
        deviceService: DeviceService?,
        pairingType: DeviceService.PairingType?
    ) {
        isPairing = true
        // The screen hook runs before any dialog, for every service and pairing type.
        onPairingRequired()
        when (deviceService) {
            is WebOSTVService, is NetcastTVService -> {
                bottomSheet?.dismissAllowingStateLoss()
                runOnIoScope(this)
                showPinDialog(true, { pin ->
                    connectableDevice?.sendPairingKey(pin)
                }, {
                    connectableDevice?.sendPairingKey("9")
                })
            }

            else -> {
                if (pairingType == DeviceService.PairingType.PIN_CODE) {
                    bottomSheet?.dismissAllowingStateLoss()
                    runOnIoScope(this)
                    showPinDialog(false, { pin ->
                        deviceService?.sendPairingKey(pin)
                    }, {
                        deviceService?.cancelPairing()
                        onCancelPairing()
                    })
                }
            }
        }
    }

    /**
     * Ignores the added and removed lists and only refreshes the picker's empty state on the main
     * thread, while the picker is alive.
     */
    final override fun onCapabilityUpdated(
        connectableDevice: ConnectableDevice?,
        added: MutableList<String>?,
        removed: MutableList<String>?
    ) {
        if (bottomSheet?.isAlive() == true) {
            runOnUiThread {
                bottomSheet?.updateEmptyState()
            }
        }
    }

    /**
     * Final. It starts a full rescan whatever the device type, clears the shared device, closes
     * the picker and PIN dialog, then runs onDisconnectedBase followed by the three failure hooks.
     * Analytics is logged only when a device was reported.
     */
    final override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        reScanDeviceCast()
        app?.connectedDevice?.removeListener(this)
        app?.connectedDevice = null
        isPairing = false
        onDisconnectedBase()
        if (bottomSheet?.isAlive() == true) {
            bottomSheet?.dismissAllowingStateLoss()
        }
        paringDialog?.dismissDialog()
        toast(getString(R.string.connection_error))
        (app as RemoteApplication).ready = false
        onConnectFailed()
        onConnectFailed(device, DeviceState.FAIL)
        onConnectionFailed()
        if (device != null) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEventWithValue(
                "Device_Not_Connected_Param",
                "Device_Not_Connected",
                AppUtils.deviceName(device)
            )
        }
    }

    /**
     * Discovery and device callbacks stop while the screen is in the background. When the next
     * screen opens, its onResume runs after this onPause, so it takes over both listeners.
     */
    override fun onPause() {
        super.onPause()
        DiscoveryManager.getInstance().removeListener(mDiscoveryManagerListener)
        app?.connectedDevice?.removeListener(this)
        isPaused = true
    }

    /**
     * Final, so screens cannot override the permission result here.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            permissionHelper.requestCode -> {
                // Check if all permissions granted
                val hasAllPermissions = permissions.copyOf().all {
                    ContextCompat.checkSelfPermission(
                        this,
                        it
                    ) == PackageManager.PERMISSION_GRANTED
                }
            }
        }
    }

    /**
     * The start, billing, onboarding and FAQ screens only close the no-network dialog. Other
     * screens check the network on IO and then either close it or show it through dismissDialogs
     * on the main thread.
     */
    override fun onResume() {
        super.onResume()

        if (this is StartActivity
            || this is BillActivity
            || this is OnboardActivity
            || this is FAQActivity
        ) {
            dismissLoadingDialog()
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                val isConnected = networkHelper.isNetworkConnected(this@BaseActivity)
                withContext(Dispatchers.Main) {
                    if (isConnected) dismissLoadingDialog() else dismissDialogs()
                }
            }
        }
        // Reattaches the listeners removed in onPause so this screen gets discovery and device
        // events again.
        DiscoveryManager.getInstance().addListener(mDiscoveryManagerListener)
        app?.connectedDevice?.addListener(this)

        if (bottomSheet?.isAlive() == true) {
            // The picker refreshes only when it is alive and lists nothing, including when it has
            // no adapter.
            if ((bottomSheet?.adapter?.itemCount ?: 0) == 0) {
                bottomSheet?.refreshDevices(true)
            }
        }
        isPaused = false
    }

    /**
     * When the preference is on (the default), a purchased user gets only the cast congrats
     * picture, and others also get ConnectSuccessPaywallActivity. Either can be skipped by
     * isDebounced, but the fade and onOpened still run. When the preference is off, openBillScreen
     * decides and onOpened is not called.
     */
    fun openPaywallConnectSuccess(brand: String, onOpened: (() -> Unit)?) {
        if (Prefs.preferences!!.getBoolean("PREFS_IS_ENABLE_PAYWALL_CONNECT_SUCCESS", true)) {
            if (isPurchased()) {
                if (!isDebounced()) {
                    saveCongratsImage(brand, false)
                }
            } else if (!isDebounced()) {
                saveCongratsImage(brand, false)
                val bundle = Bundle()
                bundle.putBoolean("IS_CONNECT_FROM_ONBOARDING", false)
                bundle.putString("PREFS_BRAND_REMOTE", brand)
                val intent = Intent(this, ConnectSuccessPaywallActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 322889988, null)
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            onOpened?.invoke()
        } else {
            openBillScreen(this)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    /**
     * The checks run in a different order from the analytics labels, and any unmatched device
     * opens as "SAMSUNG_TV". finish() takes this screen off the back stack.
     */
    fun openRemoteControl(isCongrats: Boolean) {
        val deviceBrand = when {
            isChromecast() -> "CHROME_TV"
            isRoku() -> "Roku"
            AppUtils.isAndroidTv(this) -> "ANDROID_TV"
            AppUtils.isFire(this) -> "Fire"
            AppUtils.isLg(this) -> "LG_TV"
            isSamsungTv() -> "SAMSUNG_TV"
            else -> "SAMSUNG_TV"
        }
        val intent = Intent(this@BaseActivity, RemoteControlActivity::class.java)
        intent.putExtra("EXTRA_BRAND", deviceBrand)
        intent.putExtra("IS_OPEN_FROM_SPLASH", true)
        intent.putExtra("IS_DISPLAY_IMG_CONGRATS", isCongrats)
        startActivity(intent, null)
        finish()
    }

    fun trackEvent(event: String) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent(event)
    }

    companion object {
        /**
         * Returns without doing anything for purchased users or within 450 ms of the last accepted
         * action. Otherwise it logs the calling screen's localClassName and opens BillActivity for
         * a result.
         */
        fun openBillScreen(activity: BaseActivity<*>) {
            if (activity.isPurchased() || activity.isDebounced()) return
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEventWithValue(
                "IAPShow_From",
                "FromScreen",
                activity.localClassName
            )
            val i = Intent(activity, BillActivity::class.java)
            i.putExtra("IS_OPEN_FROM_SPLASH", false)
            activity.startActivityForResult(i, 322889988, null)
        }

        /**
         * reScanDeviceCastNormal launches its own IO coroutine, so this outer launch only moves
         * the call off the caller's thread.
         */
        fun runOnIoScope(activity: BaseActivity<*>) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.reScanDeviceCastNormal(null)
            }
        }
    }

    /**
     * Starts discovery, runs the hook and a background rescan. A ConfigState sync is then launched
     * on IO unless the config is both loaded and synced, and only when permissionHelper reports
     * the permissions are granted.
     */
    fun startDiscovery() {
        discoveryHelper.startDiscovery(DiscoveryManager.getInstance())
        onDiscoveryStarted()
        runOnIoScope(this)
        if (!ConfigState.isLoaded || !ConfigState.isSynced) {
            if (permissionHelper.hasPermissions(this)) {
                lifecycleScope.launch(Dispatchers.IO) {
                    ConfigState.sync(this@BaseActivity)
                }
            }
        }
    }

    /**
     * A full restart of discovery, done only when the network is up. It stops the manager,
     * initialises it again with the application context, turns pairing on and sets three
     * capability filters; a device is reported if it matches any one filter. Any exception is sent
     * to Crashlytics.
     */
    fun reScanDeviceCast() {
        lifecycleScope.launch(Dispatchers.IO) {
            val isConnected = async { networkHelper.isNetworkConnected(this@BaseActivity) }.await()
            if (isConnected) {
                val discoveryManager = DiscoveryManager.getInstance()
                val context = applicationContext
                try {
                    discoveryManager?.stop()
                    DiscoveryManager.init(context)
                    val videoFilter = CapabilityFilter(
                        "MediaPlayer.Play.Video", "MediaControl.Any",
                        "VolumeControl.UpDown"
                    )
                    val imageFilter = CapabilityFilter("MediaPlayer.Display.Image")
                    val audioFilter = CapabilityFilter(
                        "MediaPlayer.Play.Audio", "MediaControl.Any",
                        "VolumeControl.UpDown"
                    )
                    val manager = DiscoveryManager.getInstance()
                    manager.setPairingLevel(DiscoveryManager.PairingLevel.ON)
                    manager.setCapabilityFilters(videoFilter, imageFilter, audioFilter)
                    manager.start()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * A lighter rescan through discoveryHelper with no re-initialisation. The callback runs on the
     * main thread after the rescan, and never when the network is down.
     */
    fun reScanDeviceCastNormal(callback: (() -> Unit)?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val isConnected = async { networkHelper.isNetworkConnected(this@BaseActivity) }.await()
            if (!isConnected) return@launch
            discoveryHelper.rescanDevices(DiscoveryManager.getInstance())
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    /**
     * Runs on the main thread through lifecycleScope, so any thread can call it, and the work is
     * cancelled when the screen is destroyed. A null or empty message, or a dead activity, shows
     * nothing, and errors while showing are swallowed.
     */
    fun toast(message: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (!message.isNullOrEmpty() && isAlive()) {
                    Toast.makeText(
                        applicationContext,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Returning true consumes every event, so the view's own click listener does not run and call
     * is the only action. A tap runs call 100 ms after the release, and only if 450 ms have passed
     * since the last accepted tap on any view of this screen: taps at 0, 300 and 500 ms run, skip,
     * run. Leaving the view's bounds, an outside touch or a cancel plays the release animation and
     * cancels the tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setTouchFeedback(view: View, call: (() -> Unit)) {
        view.setOnTouchListener(
            object : View.OnTouchListener {
                private var isDeTouched = false
                override fun onTouch(v: View, event: MotionEvent?): Boolean {
                    when (event?.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            isDeTouched = false
                            // Touch view
                            v.startAnimation(
                                AnimationUtils.loadAnimation(
                                    this@BaseActivity,
                                    R.anim.anim_touch_view_btn_main
                                )
                            )
                        }

                        MotionEvent.ACTION_UP -> {
                            // Detouch view
                            if (!isDeTouched) {
                                v.animateDistouchView(this@BaseActivity)

                                val timeDifference =
                                    SystemClock.elapsedRealtime() - lastTouchTime

                                // Click - Prevent multiple clicks within a short period
                                if (timeDifference >= 450) {
                                    lastTouchTime = SystemClock.elapsedRealtime()
                                    runDelayed(100L) {
                                        call()
                                    }
                                }
                            }
                        }

                        MotionEvent.ACTION_OUTSIDE -> {
                            if (!isDeTouched) {
                                isDeTouched = true
                                v.animateDistouchView(this@BaseActivity)
                            }
                            isDeTouched = true
                        }

                        MotionEvent.ACTION_CANCEL -> {
                            if (!isDeTouched) {
                                isDeTouched = true
                                v.animateDistouchView(this@BaseActivity)
                            }
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Detouch view
                            if ((event.x < 0f || event.x > v.width.toFloat() ||
                                        event.y < 0f || event.y > v.height.toFloat()) &&
                                !isDeTouched
                            ) {
                                isDeTouched = true
                                v.animateDistouchView(this@BaseActivity)
                            }
                        }
                    }
                    return true
                }
            }
        )
    }

    /**
     * Same gesture and 450 ms rules as setTouchFeedback and the same lastTouchTime, but with the
     * remote-button press and release animations.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setTouchCancel(view: View, call: (() -> Unit)) {
        view.setOnTouchListener(
            object : View.OnTouchListener {
                private var isDeTouched = false
                override fun onTouch(v: View, event: MotionEvent?): Boolean {
                    when (event?.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            isDeTouched = false
                            // Touch view
                            v.animateTouchView(this@BaseActivity)

                        }

                        MotionEvent.ACTION_UP -> {
                            // Detouch view
                            if (!isDeTouched) {
                                v.animateDistouchRemoteButton(this@BaseActivity)
                                val timeDifference =
                                    SystemClock.elapsedRealtime() - lastTouchTime

                                // Click - Prevent multiple clicks within a short period
                                if (timeDifference >= 450) {
                                    lastTouchTime = SystemClock.elapsedRealtime()
                                    runDelayed(100L) {
                                        call()
                                    }
                                }
                            }
                        }

                        MotionEvent.ACTION_OUTSIDE -> {
                            // Detouch view
                            if (!isDeTouched) {
                                isDeTouched = true
                                v.animateDistouchRemoteButton(this@BaseActivity)
                            }
                        }

                        MotionEvent.ACTION_CANCEL -> {
                            // Detouch view
                            if (!isDeTouched) {
                                isDeTouched = true
                                v.animateDistouchRemoteButton(this@BaseActivity)
                            }
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Detouch view
                            if ((event.x < 0f || event.x > v.width.toFloat() ||
                                        event.y < 0f || event.y > v.height.toFloat()) &&
                                !isDeTouched
                            ) {
                                isDeTouched = true
                                v.animateDistouchRemoteButton(this@BaseActivity)
                            }
                        }
                    }

                    return true
                }
            }
        )
    }

    /**
     * Attached to the DiscoveryManager only between onResume and onPause.
     */
    val mDiscoveryManagerListener: DiscoveryManagerListener = object : DiscoveryManagerListener {
        // The address is saved under serviceId + "IP" only when it changed. updateDeviceIp then
        // compares serviceId with the connected device's friendlyName to decide whether to use it.
        override fun onDetectIpAddress(serviceId: String?, ipAddress: String?) {
            if (serviceId != null && ipAddress != null) {
                val pref = serviceId + "IP"
                if (Prefs.preferences!!.getString(pref, "") != ipAddress) {
                    Prefs.preferences!!.edit().putString(serviceId + "IP", ipAddress).apply()
                }
                updateDeviceIp(app?.connectedDevice, serviceId, ipAddress)
            }
        }

        // The hooks run first; the picker then groups the new device on the main thread if it is
        // alive.
        override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
            onDeviceStateChanged(device, DeviceState.ADD)
            onDeviceFound()
            if (bottomSheet?.isAlive() == true) {
                runOnUiThread {
                    bottomSheet?.groupRouterDevices(device)
                }
            }
        }

        override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
            onDeviceStateChanged(device, DeviceState.REMOVED)
            if (bottomSheet?.isAlive() == true) {
                runOnUiThread {
                    bottomSheet?.mergeRouterDevices(device)
                }
            }
        }

        override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
            onDeviceStateChanged(device, DeviceState.UPDATE)
            if (bottomSheet?.isAlive() == true) {
                runOnUiThread {
                    bottomSheet?.updateEmptyState()
                }
            }
        }

        // Discovery failure closes the PIN dialog and sends the null-device FAIL state through
        // onDeviceStateChanged.
        override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {
            paringDialog?.dismissDialog()
            onDeviceStateChanged(null, DeviceState.FAIL)
            onDiscoveryStopped()
        }
    }

    /**
     * A dialog that is already showing is closed and replaced, so one PIN dialog is open at a
     * time. Cancel and dismiss both hide the keyboard, but only cancel runs onCancel. WebOS input
     * is numeric; other input gets the caps-characters flag. The dialog is shown only while the
     * screen is alive.
     */
    fun showPinDialog(
        isWebOS: Boolean,
        onSendCallback: (pinCode: String) -> Unit,
        onCancel: () -> Unit
    ) {
        if (paringDialog?.dialog?.isShowing == true) {
            paringDialog?.dismissDialog()
        }
        paringDialog = PinDialog.create(this, if (isWebOS) 8 else 1)
        paringDialog?.onCancelled = {

            if (this != null && this.window != null) {
                val inputMethodManager =
                    this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(this.window.decorView.windowToken, 0)
            }

            onCancel()

        }
        paringDialog?.onDismissed = {
            if (this != null && this.window != null) {
                val inputMethodManager =
                    this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(this.window.decorView.windowToken, 0)
            }
        }
        paringDialog?.onPinEntered = { pin -> onSendCallback(pin) }
        paringDialog?.dialog?.setOnShowListener {
            (it as Dialog).window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        (paringDialog?.pinBinding as EditTextBaseBinding?)?.inputField?.inputType = if (isWebOS) {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }
        if (isAlive()) paringDialog?.show()


    }

    /**
     * The argument is inverted: true sets isAppearanceLightStatusBars to false, so the status bar
     * icons are drawn light for dark backgrounds.
     */
    fun setStatusBarLight(isLightMode: Boolean) {
        val window = window
        val decorView = window.decorView
        val windowInsetsController =
            WindowInsetsControllerCompat(window, decorView)
        windowInsetsController.isAppearanceLightStatusBars = !isLightMode
    }

    /**
     * The no-limits flag goes on this activity's window, while the system UI flags,
     * dark-background icon style and transparent status bar go on the given activity's window.
     * Navigation is hidden in sticky immersive mode and the layout extends behind both bars.
     */
    fun setFullScreen(activity: FragmentActivity) {
        // Let the window extend outside the screen bounds
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        val currentFragmentActivity = activity
        val window = currentFragmentActivity.window

        // Full screen goodness
        currentFragmentActivity.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Skipped for LG devices. The picture is chosen by brand, and unknown brands use the samsung
     * file. It must already exist in filesDir; the local server serves it and the connected
     * device's MediaPlayer is asked to display the URL. The toast appears only when isShow is
     * true.
     */
    fun saveCongratsImage(brand: String?, isShow: Boolean) {
        if (AppUtils.isLg(this)) return
        val mFileName: String =
            when (brand) {
                "CHROME_TV" -> "congratation_chromcast.jpg"
                "Fire" -> "congratation_fire.jpg"
                "Roku" -> "congratation_roku.jpg"
                "ANDROID_TV" -> "congratation_android.jpg"
                else -> "congratation_samsung.jpg"
            }

        val path = "${filesDir?.absolutePath}/$mFileName"
        val onCastFinished: () -> Unit = {
            if (isShow) toastCustom(getString(R.string.connected), true)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            photos.startLocalServer(path, "TYPE_IMAGE", this@BaseActivity) { url, _ ->
                connectedDevice()?.getCapability(MediaPlayer::class.java)
                    ?.displayImage(url, "image/jpeg", "", "", "", null)
                onCastFinished()
            }
        }
    }

    /**
     * Acts only when a device is passed, the stored device is connected and its address fails
     * IpUtils. A passed address is used when the connected device's friendlyName equals serviceId;
     * otherwise the saved "<friendlyName>IP" value is used. The result is written to
     * app.connectedDevice, not to the device argument.
     */
    fun updateDeviceIp(
        device: ConnectableDevice?,
        serviceId: String?,
        ipAddress: String?
    ) {
        if (device != null && isDeviceConnected()) {
            if (!IpUtils.isValidIp(device.ipAddress ?: "null")) {
                if (ipAddress != null) {
                    if (app?.connectedDevice?.friendlyName == serviceId) {
                        app?.connectedDevice?.ipAddress = ipAddress
                    } else {
                        app?.connectedDevice?.ipAddress =
                            Prefs.preferences!!.getString(
                                "${device.friendlyName}IP",
                                ""
                            )
                    }
                } else {
                    app?.connectedDevice?.ipAddress =
                        Prefs.preferences!!.getString(
                            "${device.friendlyName}IP",
                            ""
                        )
                }
            }
        }
    }


    /**
     * Enqueues a one-time sale notification worker for users who have not purchased, with no
     * unique name, so each call adds another request.
     */
    fun createNotifySale() {
        if (!isPurchased()) {
            Log.d("debug_tag", "createNotifySale: ")
            val workRequest = OneTimeWorkRequest.Builder(NotificationWorkerSaleOneTime::class.java)
                .build()
            val mWorkManager: WorkManager = WorkManager.getInstance(this)
            mWorkManager.enqueue(listOf(workRequest))
        }
    }

    /**
     * Uses a new main-looper Handler, so onDestroy does not cancel it; instead isAlive is checked
     * when the action is due and the action is skipped on a finished screen.
     */
    fun runDelayed(delayMillis: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAlive()) action()
        }, delayMillis)
    }

    /**
     * Posts action on the main thread after delayMillis. Unlike runDelayed it runs even when the
     * activity has finished by then, so callers check isAlive themselves; the work is dropped only
     * in onDestroy.
     */
    fun postDelayed2(delayMillis: Long, action: () -> Unit) {
        mainHandler.postDelayed({ action() }, delayMillis)
    }

    fun postDelayed(delayMillis: Long, action: () -> Unit) = postDelayed2(delayMillis, action)

    /**
     * The monetisation plan from remote config (PREFS_IAA_IAP_PLAN): true for the ads plan, the
     * default, which relaxes the feature paywalls and keeps the click limit.
     */
    fun isIapPlanEnabled(): Boolean = isIaaIapPlan()

    // Shorter names the screens use for the members above.
    fun showConnectSuccess(brand: String, onOpened: (() -> Unit)?) = openPaywallConnectSuccess(brand, onOpened)

    fun rescanCastNormal(callback: (() -> Unit)?) = reScanDeviceCastNormal(callback)

    fun showToast(message: String?) = toast(message)

    /**
     * Uses the same plain toast as showToast.
     */
    fun showFailed(message: String?) = toast(message)

    fun showMessage(message: String?, isConnected: Boolean) = toastCustom(message, isConnected)

    /**
     * Same as showMessage; isConnected is passed on to CustomToast.make.
     */
    fun showSuccess(message: String?, isConnected: Boolean) = toastCustom(message, isConnected)

    fun hideLoading() = dismissLoadingDialog()

    fun isActivityAlive(): Boolean = isAlive()

    fun isActivityActive(): Boolean = isAlive()

    fun openHome(isCongrats: Boolean) = openRemoteControl(isCongrats)

    fun trackPurchase(time: String, productId: String) = trackPurchaseRemote(time, productId)

    /**
     * Disconnects the device rather than only removing listeners.
     */
    fun releaseListeners() = disconnectDevice()

    /**
     * Closes the no-network dialog only when it is showing, the screen is alive and the binding
     * exists.
     */
    fun dismissLoadingDialog() {
        if (loadingDialog?.isShowing == true && isAlive() && ::binding.isInitialized) {
            loadingDialog?.dismiss()
        }


    }

    /**
     * Closes the PIN dialog and the picker, ignoring any error, and then shows the no-network
     * dialog. It stops before that on the two paywall screens or when the dialog is already
     * showing.
     */
    fun dismissDialogs() {
        try {
            paringDialog?.dismissDialog()
            bottomSheet?.dismissAllowingStateLoss()

        } catch (e: Exception) {
        }
        if (this is BillActivity || this is ConnectSuccessPaywallActivity) {
            return
        }
        if (loadingDialog?.isShowing == true) return
        if (loadingDialog == null) loadingDialog = NoWifiDialog(this)
        if (isAlive()) loadingDialog?.show()
    }

    /**
     * Same rules as toast, but shows a CustomToast and passes isConnected on to CustomToast.make.
     */
    fun toastCustom(message: String?, isConnected: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (!message.isNullOrEmpty() && isAlive()) {
                    CustomToast.make(applicationContext, message, isConnected).show()
                }
            } catch (e: Exception) {
            }

        }
    }
}
