package com.obrinex.tvremotecontrol.screen.remote_control

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.ads2.BannerAdManager
import app.ads2.BannerAdListener
import app.binding.MainLayoutBinding
import app.binding.RemoteTabsBinding
import app.promo.NotificationPermissionDialogListener
import app.promo.NotificationPermissionRequest
import app.promo.RemoteReminderScheduler
import app.promo.SpecialPaywallScheduler
import app.promo.HappyMonthlyPaywallScheduler
import app.promo.replaceFragment
import app.promo.showDisconnectSheet
import app.remote.actions.ChannelFragment
import app.remote.actions.SamsungRemoteFragment
import app.remote.callbacks.AdsLoadCallback
import app.remote.callbacks.ChannelScreenShowAction
import app.remote.callbacks.ConnectClickAction
import app.remote.callbacks.DelayedActivityAction
import app.remote.callbacks.GuideLayoutClickHider
import app.remote.callbacks.GuideLayoutHideAction
import app.remote.callbacks.GuideLayoutTapHider
import app.remote.callbacks.HomeKeyHandler
import app.remote.callbacks.OpenRemoteAction
import app.remote.callbacks.PaywallOnboardingHandler
import app.remote.callbacks.ReleaseCheckAction
import app.remote.callbacks.ScanDialogCoroutine
import app.remote.callbacks.SettingsClickAction
import app.remote.callbacks.ShowGuideLayoutHandler
import app.remote.callbacks.TitleCrossClickAction
import app.remote.callbacks.ViewAnimationListener
import app.remote.dialog.AllowMediaDialog
import app.remote.ui.ChannelLgFragment
import app.remote.ui.LgRemoteFragment
import app.remote.view.setOnClickAction
import app.remoteconfig.AppUtils
import app.remoteconfig.ClickLimiter
import app.remoteconfig.PreferencesHelper
import app.review.ReviewRequester
import app.roku.remote.ChannelRokuFragment
import app.roku.remote.RokuRemoteFragment
import base.BaseActivity
import base.ViewBindingFragment
import bottomsheet.DisconnectBottomSheet
import com.connectsdk.device.ConnectableDevice
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.RemoteApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.control.ChromeCastChannelFragment
import remote.control.RemoteChromeCastFragment
import remote.firetv.FireTvRemoteFragment
import remote.firetv.RemoteFireTvFragment
import router.BottomSheetRouterFragment
import ui.crosscast.CrossCastFragment

/**
 * The main remote screen. It is opened with EXTRA_BRAND (the connected TV's brand),
 * IS_OPEN_FROM_SPLASH and IS_DISPLAY_IMG_CONGRATS, and shows three tabs: the brand's remote, the
 * brand's channel (app) list, and the cross-promotion screen. It is the Koin scope every remote
 * and channel fragment is resolved from (AppModules.RemoteControlModuleDefinition).
 */
class RemoteControlActivity : BaseActivity<MainLayoutBinding>() {

    // Remote modes: which brand's remote and channel screens the tabs show.
    val MODE_SAMSUNG = 0
    val MODE_CHROME = 1
    val MODE_ROKU = 2
    val MODE_FIRE = 3
    val MODE_LG = 4

    // Tabs, with the values the layout binding styles: 1 remote, 2 channel, -1 the cross screen
    // (no tab of the bar selected).
    val NO_TAB = -1
    val TAB_REMOTE = 1
    val TAB_CHANNEL = 2

    /**
     * The connected TV's brand as BaseActivity.openRemoteControl names it: "CHROME_TV", "Roku",
     * "ANDROID_TV", "Fire", "LG_TV" or "SAMSUNG_TV".
     */
    var brand: String? = null
    var remoteMode = MODE_SAMSUNG

    // No tab until initViews opens the remote tab.
    var currentTab = NO_TAB
    var previousTab = NO_TAB

    /**
     * The colour theme of the Chromecast / Android TV remote (1 snow, 2 charcoal, 3 sky, 4
     * sunrise), kept across launches.
     */
    var themeType = 2

    var isOpenFromSplash = false

    /**
     * True while the congrats image sent on connecting is showing on the TV; the first Home key
     * (or leaving the screen) closes it on the TV.
     */
    var showCongrats = false

    // Onboarding paywall state, set by PaywallOnboardingHandler.
    var showOnboarding = false
    var isFromIntentFlag = false

    // setupBackLogic: the first limit hit opens BillActivity, later ones the limit dialog.
    var isFirstTabVisit = false
    var isAdsPaused = false
    var disconnectSheet: DisconnectBottomSheet? = null

    // The TV whose remote the brand's fragments were last made for (see showConnectedDevice).
    private var shownTv: ConnectableDevice? = null

    /**
     * Set while the screen is in the background, so a rewarded ad that becomes ready then waits
     * until the user is back.
     */
    var skipFullScreenAd = false

    // The remote fragments of each brand, one instance each for the life of the screen.
    val samsungFragment: SamsungRemoteFragment by scopedFragment<SamsungRemoteFragment>()
    val rokuFragment: RokuRemoteFragment by scopedFragment<RokuRemoteFragment>()
    val fireFragment: FireTvRemoteFragment by scopedFragment<FireTvRemoteFragment>()
    val chromeFragment: RemoteChromeCastFragment by scopedFragment<RemoteChromeCastFragment>()
    val lgFragment: LgRemoteFragment by scopedFragment<LgRemoteFragment>()

    // The channel (app list) fragments of each brand.
    val samsungHelper: Lazy<ChannelFragment> = scopedFragment<ChannelFragment>()
    val rokuHelper: Lazy<ChannelRokuFragment> = scopedFragment<ChannelRokuFragment>()
    val lgHelper: Lazy<ChannelLgFragment> = scopedFragment<ChannelLgFragment>()
    val channelFragment: ChromeCastChannelFragment by scopedFragment<ChromeCastChannelFragment>()
    val fireDialogFragment: RemoteFireTvFragment by scopedFragment<RemoteFireTvFragment>()

    // The third tab.
    val adsHelper: Lazy<CrossCastFragment> = scopedFragment<CrossCastFragment>()

    val analyticsHelper: Lazy<ReviewRequester> = lazy { ReviewRequester(this) }

    /**
     * The permission explainer dialog (Koin-scoped to this screen), shown before the notification
     * permission request.
     */
    val permissionDialog: Lazy<AllowMediaDialog> = lazy { scope.get<AllowMediaDialog>() }

    val connectionManager by lazy { ConnectionManager() }

    /**
     * Polls for the rewarded ad while the loading layout shows (see showRewardAds).
     */
    val loadingAds by lazy { AdsLoadingJob(this) }

    private var bannerAdManager: BannerAdManager? = null

    val preferenceHelper
        get() = PreferencesHelper

    @get:JvmName("isAliveState")
    val isAlive: Boolean
        get() = isAlive()

    @get:JvmName("iapPlanEnabledState")
    val isIapPlanEnabled: Boolean
        get() = isIapPlanEnabled()

    @get:JvmName("connectedDeviceValue")
    val connectedDevice: ConnectableDevice?
        get() = connectedDevice()

    /**
     * Key presses of users on ads are gated on a connected TV (the device picker opens instead);
     * purchased users' presses go through onRemoteAction.
     */
    val isAdsEnabled: Boolean
        get() = !isPurchased()

    /**
     * The tab on which a disconnect counts as a Chromecast remote disconnect.
     */
    val chromecastTab: Int
        get() = if (remoteMode == MODE_CHROME) TAB_REMOTE else Int.MIN_VALUE

    fun isConnected(): Boolean = isDeviceConnected()

    fun isScreenClosing(): Boolean = isFinishing || isDestroyed

    override fun createBinding(): MainLayoutBinding =
        RemoteTabsBinding(layoutInflater.inflate(R.layout.layout_remote_control, null, false), null)

    override fun readIntentExtras() {
        brand = intent.getStringExtra("EXTRA_BRAND") ?: "SAMSUNG_TV"
        isOpenFromSplash = intent.getBooleanExtra("IS_OPEN_FROM_SPLASH", false)
        showCongrats = intent.getBooleanExtra("IS_DISPLAY_IMG_CONGRATS", false)
        remoteMode = modeOf(brand)
        themeType = PreferencesHelper.preferences!!.getInt("PREFS_THEME_TYPE_CHROME_REMOTE", 2)
    }

    override fun initListener() {
        binding.btnRemoteTab.setOnClickAction { OpenRemoteAction(this).invoke() }
        binding.btnChannelTab.setOnClickAction { ChannelScreenShowAction(this).invoke() }
        binding.btnCrossTab.setOnClickAction(TitleCrossClickAction(this))
        binding.icSetting.setOnClickAction { SettingsClickAction(this).invoke() }
        binding.icCasting.setOnClickAction { ConnectClickAction(this).invoke() }
        // The brand logo offers to disconnect the connected TV, or to pick one.
        binding.iconAction.setOnClickAction {
            if (isDeviceConnected()) showDisconnectSheet() else showChromecastDialog()
        }
        // The guide: the Home hint sends Home to the TV, any other tap closes it.
        binding.homeGuide.setOnClickAction { HomeKeyHandler(this).invoke() }
        binding.imgCloseGuide.setOnClickAction(GuideLayoutClickHider(this))
        binding.layoutGuide.setOnClickAction(GuideLayoutTapHider(this))
        binding.bgGuide.setOnClickAction(ShowGuideLayoutHandler(this))
    }

    override fun initViews() {
        binding.setSelectedItem(remoteTheme())
        binding.setShowBanner(isDeviceConnected())
        binding.layoutTitleCross.isVisible = false
        // The guide tells the user to press Home to close the congrats image on the TV.
        binding.layoutGuide.isVisible = showCongrats && isDeviceConnected()
        changeTab()
        // The cross tab's warning icon shakes, once a second, while it is visible.
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake_continue)
        shake.setAnimationListener(ViewAnimationListener(this, binding.imgWarningCross, shake))
        binding.imgWarningCross.startAnimation(shake)
        updateAdsVisibility()
    }

    override fun onStartLoad() {
        // Prices of the onboarding products, once billing is ready.
        showOnboarding("remote", PaywallOnboardingHandler(this))
        // Opens the device picker when no TV is connected and the setting asks for it.
        lifecycleScope.launch(Dispatchers.IO) {
            ScanDialogCoroutine(this, this@RemoteControlActivity)
        }
        // The daily reminder to come back to the remote, for every user.
        RemoteReminderScheduler(this).invoke()
        if (!isPurchased()) {
            SpecialPaywallScheduler(this).invoke()
            HappyMonthlyPaywallScheduler(this).invoke()
            // The banner needs the measured height of its container.
            binding.layoutAds.post {
                DelayedActivityAction(binding.layoutAds.height, 0, this).run()
            }
        }
        askNotificationPermission()
    }

    /**
     * Shows the explainer once, on Android 13 and later, while notifications are not allowed;
     * its confirm button asks for the permission.
     */
    private fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) return
        val prefs = PreferencesHelper.preferences!!
        if (prefs.getBoolean("PREFS_IS_ASKED_PERMISSION_NOTIFY", false)) return
        prefs.edit().putBoolean("PREFS_IS_ASKED_PERMISSION_NOTIFY", true).apply()
        permissionDialog.value.apply {
            setOnShowListener(NotificationPermissionDialogListener(this@RemoteControlActivity))
            onYesCallback = NotificationPermissionRequest(this@RemoteControlActivity)
        }
        if (isAlive()) permissionDialog.value.show()
    }

    /**
     * Shows the remote tab of the current mode. Called by the remote tab button and after an app
     * was launched from a channel list.
     */
    fun changeTab() {
        if (currentTab == TAB_REMOTE) return
        // With no tab open replaceFragment hides the cross screen itself.
        val shown: ViewBindingFragment<*>? = if (currentTab == NO_TAB) null else channelScreen()
        previousTab = currentTab
        currentTab = TAB_REMOTE
        binding.layoutTitle.isVisible = true
        binding.layoutTitleCross.isVisible = false
        binding.setSelectedTab(currentTab)
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceFragment(remoteFragment(), shown)
    }

    /**
     * The remote fragment of the current mode.
     */
    fun remoteFragment(): ViewBindingFragment<*> = when (remoteMode) {
        MODE_FIRE -> fireFragment
        MODE_ROKU -> rokuFragment
        MODE_CHROME -> chromeFragment
        MODE_LG -> lgFragment
        else -> samsungFragment
    }

    /**
     * The channel fragment of the current mode.
     */
    fun channelScreen(): ViewBindingFragment<*> = when (remoteMode) {
        MODE_FIRE -> fireDialogFragment
        MODE_ROKU -> rokuHelper.value
        MODE_CHROME -> channelFragment
        MODE_LG -> lgHelper.value
        else -> samsungHelper.value
    }

    private fun modeOf(brand: String?): Int = when (brand) {
        "CHROME_TV", "ANDROID_TV" -> MODE_CHROME
        "Roku" -> MODE_ROKU
        "Fire" -> MODE_FIRE
        "LG_TV" -> MODE_LG
        else -> MODE_SAMSUNG
    }

    /**
     * The theme value the layout binding styles the title and tabs with.
     */
    private fun remoteTheme(): Int = when (remoteMode) {
        MODE_CHROME -> themeType
        MODE_ROKU -> 6
        MODE_FIRE -> 7
        MODE_LG -> 8
        else -> 0
    }

    /**
     * Called by the Chromecast remote when the user picks a colour theme.
     */
    fun setRemoteTheme(themeType: Int) {
        this.themeType = themeType
        PreferencesHelper.preferences!!.edit().putInt("PREFS_THEME_TYPE_CHROME_REMOTE", themeType).apply()
        if (remoteMode == MODE_CHROME) binding.setSelectedItem(themeType)
    }

    /**
     * Opens the device picker, unless it is already open.
     */
    fun showChromecastDialog() {
        if (!isAlive()) return
        if (bottomSheet?.isAdded == true) return
        val sheet = BottomSheetRouterFragment(this)
        sheet.onDismissCallback = { binding.setShowBanner(isDeviceConnected()) }
        // The connected TV's row offers to disconnect: the picker closes and the disconnect
        // sheet asks.
        sheet.onRefreshCallback = { showDisconnectSheet() }
        bottomSheet = sheet
        sheet.show(supportFragmentManager, null)
    }

    /**
     * A remote key pressed by a purchased user: without a TV the device picker opens.
     */
    fun onRemoteAction() {
        if (!isConnected()) showChromecastDialog()
    }

    /**
     * The rating prompt counts clicks of paying users who have not rated yet.
     */
    fun shouldCountSession(): Boolean =
        isPurchased() && !PreferencesHelper.preferences!!.getBoolean("PREFS_DONE_RATE", false)

    /**
     * Shows the loading layout and waits for the rewarded ad; onDone runs once it was shown and
     * closed, or failed. Purchased users get onDone at once.
     */
    fun showRewardAds(onDone: () -> Unit) {
        if (isPurchased()) {
            onDone()
            return
        }
        binding.llLoadingAds.isVisible = true
        loadingAds.isLoadedAds = false
        loadingAds.start { attempt ->
            LoadAdsCallback(attempt, this, onDone).invoke(application as RemoteApplication)
        }
    }

    /**
     * Runs the action after the rewarded ad (the channel launches of the free users).
     */
    fun runAfterAds(action: () -> Unit) = showRewardAds(action)

    /**
     * Hands the application to the ad callback, which shows the rewarded ad.
     */
    fun displayFullScreenAd(adsCallback: (RemoteApplication) -> Unit) {
        if (isAlive()) adsCallback(application as RemoteApplication)
    }

    /**
     * "Watch an ad" on the click-limit dialog: after the rewarded ad the click count starts again.
     */
    fun handleLimitDialogRetry() {
        (application as RemoteApplication).loadRewardedAd()
        showRewardAds {
            ClickLimiter.clickCount = 1
            isAdsPaused = false
        }
    }

    /**
     * Loads the ad under the remote: a native ad where the container has room for one, else the
     * banner.
     */
    fun loadBannerAds(height: Int, isReload: Boolean) {
        if (!isAlive()) return
        if (isPurchased()) {
            updateAdsVisibility()
            return
        }
        binding.layoutAds.isVisible = true
        val nativeMinHeight = (NATIVE_MIN_HEIGHT_DP * resources.displayMetrics.density).toInt()
        if (!isReload && height >= nativeMinHeight) {
            apiService.startJob(AdsLoadCallback(this) { loadBannerAds(height, true) })
            return
        }
        val manager = bannerAdManager ?: BannerAdManager(this, BannerCallback(this)).also { bannerAdManager = it }
        // AdMob's banner; when it has none, its listener loads the in-house banner.
        manager.adView = AdView(this).apply {
            setAdSize(AdSize.BANNER)
            adUnitId = "YOUR_BANNER_AD_UNIT_ID"
            setAdListener(BannerAdListener(manager, binding.viewAds))
            loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Ads are hidden for purchased users, e.g. right after a purchase.
     */
    fun updateAdsVisibility() {
        val showAds = !isPurchased()
        binding.layoutAds.isVisible = showAds
        binding.layoutAdsInGuide.isVisible = showAds && binding.layoutGuide.isVisible
        if (!showAds) {
            binding.viewAds.removeAllViews()
            binding.viewCross.isVisible = false
        }
    }

    /**
     * A TV was connected from this screen: the remote of its brand is shown, and the
     * connect-success paywall opens.
     */
    override fun onDeviceConnected() {
        runOnUiThread { showConnectedDevice() }
    }

    private fun showConnectedDevice() {
        if (!isAlive()) return
        binding.setShowBanner(true)
        val newBrand = when {
            isChromecast() -> "CHROME_TV"
            isRoku() -> "Roku"
            AppUtils.isAndroidTv(this) -> "ANDROID_TV"
            AppUtils.isFire(this) -> "Fire"
            AppUtils.isLg(this) -> "LG_TV"
            else -> "SAMSUNG_TV"
        }
        if (newBrand != brand) {
            brand = newBrand
            switchMode(modeOf(newBrand))
        }
        if (getConnectedDevice() !== shownTv) {
            // Another TV: the brand's remote and channel tabs made earlier take it up as when first made.
            for (fragment in listOf(remoteFragment(), channelScreen()).filter { it.isAdded }) {
                supportFragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
                supportFragmentManager.beginTransaction().attach(fragment).commitNowAllowingStateLoss()
            }
        }
        shownTv = getConnectedDevice()
        showConnectSuccess(newBrand, null)
    }

    override fun onDeviceDisconnected() {
        runOnUiThread {
            if (isAlive()) {
                binding.setShowBanner(false)
                showCongrats = false
                binding.layoutGuide.isVisible = false
            }
        }
    }

    /**
     * Replaces whatever the screen shows by the remote tab of the new mode.
     */
    private fun switchMode(mode: Int) {
        if (mode == remoteMode) return
        val shown = supportFragmentManager.fragments
            .firstOrNull { it is ViewBindingFragment<*> && it.isVisible } as ViewBindingFragment<*>?
        remoteMode = mode
        binding.setSelectedItem(remoteTheme())
        previousTab = TAB_REMOTE
        currentTab = TAB_REMOTE
        binding.layoutTitle.isVisible = true
        binding.layoutTitleCross.isVisible = false
        binding.setSelectedTab(currentTab)
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceFragment(remoteFragment(), shown)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            binding.layoutGuide.isVisible -> GuideLayoutHideAction(this).invoke()
            currentTab != TAB_REMOTE -> changeTab()
            else -> {
                ReleaseCheckAction(this).invoke()
                super.onBackPressed()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The bill screen or the connect-success paywall, and the bill screen opened when
            // the click limit was reached: a purchase there removes the ads and the limit.
            REQUEST_PAYWALL, REQUEST_PAYWALL_LIMIT -> updateAdsVisibility()
        }
    }

    override fun onPause() {
        super.onPause()
        skipFullScreenAd = true
    }

    override fun onResume() {
        super.onResume()
        skipFullScreenAd = false
    }

    override fun onDestroyCleanup() {
        loadingAds.stop()
    }

    /**
     * Looks a fragment up among those the fragment manager restored, else resolves a new one from
     * this screen's Koin scope.
     */
    private inline fun <reified T : Fragment> scopedFragment(): Lazy<T> = lazy {
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull() ?: scope.get<T>()
    }

    /**
     * Banner events: the ad space shows while a banner is loaded.
     */
    class BannerCallback(private val activity: RemoteControlActivity) : BannerAdManager.BannerListener {
        override fun onBannerLoaded() {
            if (activity.isAlive()) activity.binding.layoutAds.isVisible = !activity.isPurchased()
        }

        override fun onBannerClosed() {
            if (activity.isAlive()) activity.binding.viewAds.removeAllViews()
        }

        override fun onBannerFailed() {
            if (activity.isAlive()) activity.binding.layoutAds.isVisible = false
        }
    }

    /**
     * Records whether the app should keep (and reconnect to) the current TV.
     */
    class ConnectionManager {
        fun setConnected(activity: RemoteControlActivity, connected: Boolean) {
            PreferencesHelper.preferences!!.edit().putBoolean("IS_AUTO_CONNECT", connected).apply()
            activity.binding.setShowBanner(connected && activity.isDeviceConnected())
        }
    }

    /**
     * Ticks on the main thread every TICK_MS with the attempt number until stopped or the screen
     * is gone.
     */
    class AdsLoadingJob(private val activity: RemoteControlActivity) {
        var isLoadedAds = false
        private var attempt = 0
        private var running = false
        private var onTick: ((Int) -> Unit)? = null
        private val handler = Handler(Looper.getMainLooper())
        private val tick = object : Runnable {
            override fun run() {
                if (!running) return
                if (!activity.isAlive()) {
                    stop()
                    return
                }
                onTick?.invoke(attempt++)
                if (running) handler.postDelayed(this, TICK_MS)
            }
        }

        fun start(onTick: (Int) -> Unit) {
            stop()
            this.onTick = onTick
            attempt = 0
            running = true
            handler.post(tick)
        }

        fun stop() {
            running = false
            handler.removeCallbacks(tick)
        }
    }

    companion object {
        // Request codes of the paywalls opened from this screen (BaseActivity.openBillScreen /
        // openPaywallConnectSuccess, and setupBackLogic).
        const val REQUEST_PAYWALL = 322889988
        const val REQUEST_PAYWALL_LIMIT = 322889911

        // 99 ticks of 100 ms: LoadAdsCallback gives up on the rewarded ad after about 10 s.
        const val TICK_MS = 100L

        const val NATIVE_MIN_HEIGHT_DP = 200
    }
}
