/*
 * Runs the onboarding screen: it shows a sequence of fragments (greeting, Wi-Fi prompt, scanning,
 * TV list) in one container, reacts to network and TV-connection events from its base class, and
 * finally sends the user to a paywall, the billing screen or the remote control. readIntentExtras
 * starts a cast rescan and, when online, asks showOnboarding for the ad flag and preloads plan
 * pricing into BillingManager.pendingResult. When offline, waitingForConnection hands that request
 * to onConnected. Discovery events change SelectTvFragment's device list directly in
 * onDeviceStateChanged. Back, skip, session start after a connection and a failed fragment switch
 * all call openBillingScreen, which for a user without a purchase opens BillActivity and finishes
 * this activity.
 */
package com.obrinex.tvremotecontrol.screen.onboarding

import app.onboarding.OnboardContinueAction
import app.ads.AdLoaderHelper
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.AutoConnectTask
import base.BaseActivity
import base.ViewBindingFragment
import model.DeviceState
import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.start.StartActivity
import app.remoteconfig.BillingManager
import app.remoteconfig.IapConfigLoader
import app.remoteconfig.PreferencesHelper
import app.remoteconfig.PriceFormatter
import databinding.ActivityOnboardBinding
import app.feedback.dialog.WhatHappenDialog
import app.remote.view.loadNativeAd
import java.time.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router2.ItemRouter
import app.onboarding2.HiThereFragment
import app.onboarding2.ScanningFragment
import app.onboarding2.SelectTvFragment
import app.onboarding2.TurnOnWifiFragment
import app.onboarding2.ScanningStateObserver
import org.koin.android.ext.android.inject
import app.remoteconfig.AppUtils

class OnboardActivity : BaseActivity<ActivityOnboardBinding>() {

    /**
     * Set to true only in onDeviceConnected, and passed to every openRemoteControl call in this
     * class.
     */
    var isConnectFinished: Boolean = false
    /**
     * Read from the "FIST_OPEN" extra, defaulting to true. In onActivityResult it decides whether
     * a native ad loads before the remote control opens.
     */
    var isFirstOpen: Boolean = true
    /**
     * Once onDeviceConnected sets this, onSessionStart sends the user to the billing screen.
     */
    var connectedFromOnboarding: Boolean = false
    /**
     * Read from an intent extra. In onResume it starts auto-connect or the billing screen. In
     * onDeviceConnected it keeps the ConnectSuccessPaywallActivity path even when that paywall is
     * switched off.
     */
    var needAutoConnect: Boolean = false
    /**
     * Set by every replaceFragment call and never cleared here. onDisconnected and the Wi-Fi
     * recheck in onConnected act only while it is true.
     */
    var isWifiFlow: Boolean = false
    /**
     * True while showOnboarding has not yet reported ads as enabled.
     */
    var waitingForConnection: Boolean = false
    /** Cleared by the TV list when a scan ends with no TV found. */
    var isScanning: Boolean = false

    /**
     * The fragments are injected instances that replaceFragment hides and shows again rather than
     * recreating.
     */
    private val hiThereFragment: HiThereFragment by inject()

    val turnOnWifiFragment: TurnOnWifiFragment by inject()

    val scanningFragment: ScanningFragment by inject()

    val selectTvFragment: SelectTvFragment by inject()

    private val whatHappenDialog: WhatHappenDialog by inject()

    override fun readIntentExtras() {
        isFirstOpen = intent.getBooleanExtra("FIST_OPEN", true)
        needAutoConnect =
            intent.getBooleanExtra("IS_NEED_AUTO_CONNECT", false)
        // The cast rescan is started before the network check, so it runs whether or not the
        // device is online.
        rescanCastNormal(null)

        if (networkUtils.isConnected(this)) {
            // Pricing is preloaded only when the callback reports ads enabled and there is no
            // purchase.
            showOnboarding(id = "CONNECT_SUCCESS_ONBOARDING") { isAdsEnable ->
                if (isAdsEnable) {
                    if (!isPurchased()) {
                        // BillingManager is created on first use and then shared through its
                        // static instance.
                        if (BillingManager.instance == null) {
                            BillingManager.instance = BillingManager()
                        }
                        val bill = BillingManager.instance!!
                        // The first plan marked isShow picks the product; when no plan is marked,
                        // no price is stored.
                        val fProduct = IapConfigLoader.planConfigProducts.firstOrNull { it.isShow }
                        fProduct?.productID?.let { productId ->
                            if (bill.isBillingAvailable()) {
                                bill.findProductDetails(productId)?.run {
                                    // Only the first subscription offer is read. When
                                    // subscriptionOfferDetails is null, the one-time purchase
                                    // branch below supplies the price instead.
                                    val offer = subscriptionOfferDetails?.get(0)
                                    if (offer != null) {
                                        val pricingPhases = offer.pricingPhases
                                        val pricingPhaseList = pricingPhases.pricingPhaseList
                                        if (pricingPhaseList.isNotEmpty()) {
                                            // The last pricing phase is taken as the recurring
                                            // price shown to the user.
                                            val lastPhase = pricingPhaseList.last()
                                            val priceLast =
                                                PriceFormatter.formatPrice(lastPhase.formattedPrice)
                                            var trialPeriod = ""
                                            for (phase in pricingPhases.pricingPhaseList) {
                                                // A phase with a zero price and recurrenceMode 1
                                                // counts as the free trial. If several phases match,
                                                // the last one sets trialPeriod.
                                                if (phase.priceAmountMicros == 0L && phase.recurrenceMode == 1) {
                                                    trialPeriod =
                                                        runCatching {
                                                            // Parse ISO 8601 period (P1W, P3D, P1M, P1Y, etc.) to days
                                                            val period =
                                                                Period.parse(phase.billingPeriod)
                                                            // Months count as 30 days. For example, "P1W" parses
                                                            // to 7 days and gives "7", "P1M" gives 0 + 1 * 30 =
                                                            // "30", and "P1Y" gives 12 * 30 = "360".
                                                            val totalDays =
                                                                period.days + period.toTotalMonths() * 30
                                                            totalDays.toString()
                                                        }.getOrElse {
                                                            // Used only when Period.parse throws; any period not
                                                            // listed here leaves the trial empty.
                                                            when (phase.billingPeriod) {
                                                                "P1D" -> "1"
                                                                "P3D" -> "3"
                                                                "P1W" -> "7"
                                                                else -> ""
                                                            }
                                                        }
                                                }
                                            }
                                            // On this path first and second both hold the
                                            // recurring price. third holds the trial days, or ""
                                            // when no free phase was found.
                                            bill.pendingResult = Triple(
                                                first = priceLast,
                                                second = priceLast,
                                                third = trialPeriod
                                            )
                                        }
                                    } else {
                                        // A one-time purchase has no trial, so third is empty.
                                        val priceInfo = oneTimePurchaseOfferDetails
                                        if (priceInfo != null) {
                                            val price = PriceFormatter.formatPrice(priceInfo.formattedPrice)
                                            bill.pendingResult = Triple(
                                                first = price,
                                                second = price,
                                                third = ""
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Used when isBillingAvailable is false. This path looks the
                                // product up through findSkuDetails, and first holds the
                                // introductory price rather than the regular one.
                                bill.findSkuDetails(productId)?.run {
                                    val priceLast = PriceFormatter.formatPrice(price)
                                    val priceTrial = PriceFormatter.formatPrice(introductoryPrice)
                                    val trialPeriod = PriceFormatter.formatTrialPeriod(freeTrialPeriod)
                                    bill.pendingResult = Triple(
                                        first = priceTrial,
                                        second = priceLast,
                                        third = trialPeriod
                                    )
                                }
                            }
                        }
                    }
                }

                // With ads disabled, the flag stays set so that onConnected asks showOnboarding
                // again.
                waitingForConnection = !isAdsEnable
            }
        } else {
            // Offline at start: onConnected runs showOnboarding once a network comes up.
            waitingForConnection = true
        }
    }

    override fun initViews() {

    }

    override fun initDialogs() {
        // A submitted feedback dialog hands control to OnboardContinueAction for this activity.
        whatHappenDialog.onSubmitted = OnboardContinueAction(this)
    }

    override fun onDeviceConnected() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("OnboardingScr6_DeviceConnected")
        // The onboarding is marked complete as soon as any TV connects, before any paywall is
        // shown.
        PreferencesHelper.preferences!!.edit().putBoolean("COMPLETE_ONBOARDING", true).apply()
        isConnectFinished = true
        connectedFromOnboarding = true

        // The first check that matches names the brand, so a device that passes several checks
        // gets the earlier one. Anything unmatched falls back to "SAMSUNG_TV".
        val nameRemote = when {
            isChromecast() -> "CHROME_TV"
            isRoku() -> "Roku"
            AppUtils.isAndroidTv(this) -> "ANDROID_TV"
            AppUtils.isFire(this) -> "Fire"
            AppUtils.isLg(this) -> "LG_TV"
            isSamsungTv() -> "SAMSUNG_TV"
            else -> "SAMSUNG_TV"
        }

        // The brand image is saved before routing, so the screens opened next can use it.
        saveCongratsImage(nameRemote, true)

        if (isPurchased()) {
            openRemoteControl(isConnectFinished)
        } else {
            val isPaywallEnabled =
                PreferencesHelper.preferences!!.getBoolean(
                    "PREFS_IS_ENABLE_PAYWALL_CONNECT_ONBOARD_SUCCESS", true
                )
            // The paywall flag defaults to true. Only an explicit false, with auto-connect off,
            // skips straight to BillActivity.
            if (!isPaywallEnabled && !needAutoConnect) {
                openBillingScreen()
            } else {
                Log.d("tvdev", "onCastConnected: launc connect ss")
                // onActivityResult matches this request code and reads result codes 2000, 2001 and
                // 2002 from it.
                val requestCast = 1999
                val bundle = Bundle().apply {
                    putBoolean("IS_CONNECT_FROM_ONBOARDING", true)
                    putString("PREFS_BRAND_REMOTE", nameRemote)
                }
                val intent = Intent(this, ConnectSuccessPaywallActivity::class.java).apply {
                    putExtras(bundle)
                }
                startActivityForResult(intent, requestCast, null)
            }
        }
    }

    /**
     * Switches the visible onboarding step: the old fragment is hidden, not removed, so returning
     * to it keeps its state.
     */
    fun replaceFragment(
        oldFragment: ViewBindingFragment<*>?,
        fragment: ViewBindingFragment<*>,
        tag: String,
    ) {
        try {
            // Setting this marks that the user has entered the step flow, which onDisconnected
            // relies on to return to the Wi-Fi step.
            isWifiFlow = true
            val transaction = supportFragmentManager.beginTransaction()
            // The four animations are, in order, enter, exit, pop-enter and pop-exit.
            transaction.setCustomAnimations(
                R.anim.act_pull_in_right,
                R.anim.act_push_out_left,
                R.anim.act_pull_in_left,
                R.anim.act_push_out_right
            )

            if (oldFragment != null) {
                transaction.hide(oldFragment)
            }

            // A fragment that is already attached is shown again and refreshed instead of being
            // added a second time.
            if (fragment.isAdded) {
                transaction.show(fragment)
                refreshFragmentViews(fragment)
            } else {
                try {
                    transaction.setReorderingAllowed(true)
                    transaction.add(R.id.layout_fragment, fragment, tag)
                } catch (_: IllegalStateException) {
                    // Adding failed; show the fragment instead
                    transaction.show(fragment)
                    refreshFragmentViews(fragment)
                }
            }

            transaction.commit()
        } catch (ignored: Exception) {
            // Any failure while switching fragments ends onboarding through the billing screen.
            openBillingScreen()
        }
    }

    override fun onFirstLaunch() {
        this@OnboardActivity.setFullScreen(this)
        if (!isPurchased()) {
            // The native ad preload starts only for users without a purchase; its callback does
            // nothing here.
            loadNativeAd { }
        }

        when {
            (PreferencesHelper.preferences!!.getInt(
                "COUNT_TIME_OPEN_APP", 0
            ) > 1) -> {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.layout_fragment, scanningFragment, "Scanning")
                transaction.commit()
                setSliderVisible(true)
                selectDot(1)
            }
            else -> {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.layout_fragment, hiThereFragment, "HiThere")
                transaction.commit()
            }
        }

        // When offline this marks isRestored, so onConnected retries the ad load later.
        loadAdsIfConnected()
    }

    override fun onSessionStart() {
        if (connectedFromOnboarding) {
            openBillingScreen()
        }
    }

    override fun onAdShown() {
        // The ad's visibility is passed to castHelper, true when the ad is shown and false when it
        // is dismissed.
        castHelper.handleAdState(this, true)
    }

    override fun onAdDismissed() {
        castHelper.handleAdState(this, false)
    }

    override fun onDeviceDisconnected() {}

    override fun onDisconnected() {
        // Nothing is done to the fragments until replaceFragment has run at least once.
        if (isWifiFlow) {
            if (scanningFragment.isAdded && scanningFragment.isVisible) {
                // The switch goes through the fragment's own onboardActivity reference; when that
                // is null, the scanning step stays as it is.
                val scanningActivity = scanningFragment.onboardActivity
                if (scanningActivity != null) {
                    scanningActivity.replaceFragment(
                        scanningFragment,
                        scanningActivity.turnOnWifiFragment,
                        "TurnOnWifi"
                    )
                }
            }

            // Pending scanning callbacks are cleared whether or not the scanning step is visible.
            scanningFragment.getHandler().removeCallbacksAndMessages(null)

            if (selectTvFragment.isAdded && selectTvFragment.isVisible) {
                // On the TV list, the feedback dialog and other open dialogs are closed because
                // the connection is gone.
                selectTvFragment.onboardActivity?.whatHappenDialog?.dismiss()
                selectTvFragment.onboardActivity?.dismissDialogs()
            }
        }

        // The cached device list is dropped, so the next discovery starts empty.
        AppUtils.cachedDevices?.clear()
        AppUtils.cachedDevices = null
    }

    override fun onConnected() {
        // Discovery restarts on every reconnect, before the onboarding and ad checks.
        startDiscovery()

        // Set in readIntentExtras. It stays true until a showOnboarding callback reports ads
        // enabled.
        if (waitingForConnection) {
            showOnboarding(id = "onboarding") { isAdsEnable ->
                waitingForConnection = !isAdsEnable
            }
        }

        if (isWifiFlow && discoveryRepo.isWifiConnected(this)) {
            val wifiFragment = turnOnWifiFragment
            val wifiActivity = wifiFragment.onboardActivity
            // The Wi-Fi check resumes only when the Wi-Fi fragment is visible and still waiting
            // for a result; ScanningStateObserver receives the result.
            if (wifiActivity != null && wifiFragment.isVisible && wifiFragment.pendingWifiCheck) {
                wifiActivity.isWifiConnected(ScanningStateObserver(wifiFragment))
            }
        }

        // isRestored is set by loadAdsIfConnected when it found no network, so ads are retried
        // once a connection returns.
        if (isRestored) loadAdsIfConnected()

        if (!isPurchased()) {
            loadNativeAd { }
        }
    }

    /**
     * Loads interstitial ads only for users without a purchase. With no network, it records
     * isRestored so that onConnected calls it again.
     */
    private fun loadAdsIfConnected() {
        if (isPurchased()) return

        val isNetworkAvailable = networkUtils.isConnected(this)

        if (isNetworkAvailable) {
            isRestored = false
            if (AdLoaderHelper.instance == null) {
                AdLoaderHelper.instance = AdLoaderHelper(this)
            }
            AdLoaderHelper.instance!!.load()
        } else {
            isRestored = true
        }
    }

    override fun onDeviceStateChanged(
        device: ConnectableDevice?,
        state: DeviceState,
    ) {
        // Events arriving before the TV list is attached are ignored.
        if (!selectTvFragment.isAdded) return

        when (state) {
            DeviceState.ADD -> {
                device?.run {
                    // Traced examples: an item with the same id and IP is a duplicate; the same id
                    // with a different IP is not. A different id is a duplicate only when the
                    // item's description contains the serviceId (case-sensitive) and the names
                    // match.
                    val filter = { item: ItemRouter ->
                        when {
                            // Case 1: ID and IP match → duplicated
                            item.itemId == id && item.ipAddress == ipAddress -> true
                            // Case 2: ID matches but IP different → not duplicated
                            item.itemId == id -> false
                            // Case 3: ID different → check description or name
                            else -> item.description.contains(
                                serviceId, ignoreCase = false
                            ) && item.itemName == friendlyName
                        }
                    }

                    // Services whose id starts with "AirPlay" always count as duplicates, so they
                    // are never added as new rows.
                    val isDuplicated =
                        selectTvFragment.devices.any(filter) || serviceId.startsWith("AirPlay")

                    when {
                        isDuplicated -> {
                            // For a duplicate, only the IP of the row matching both id and name is
                            // updated. When no row matches both, nothing changes.
                            val index = selectTvFragment.devices.indexOfFirst { item ->
                                item.itemId == id &&
                                        item.itemName == friendlyName
                            }

                            if (index >= 0) {
                                selectTvFragment.devices[index].ipAddress = ipAddress
                                selectTvFragment.binding.rclRouter.scheduleLayoutAnimation()
                                selectTvFragment.runDelayed(
                                    delayMillis = 200,
                                    action = {
                                        selectTvFragment.adapter?.notifyDataSetChanged()
                                    }
                                )
                            }
                        }

                        else -> {
                            // A new device is appended, then the whole list is regrouped and
                            // handed to the adapter as a new list.
                            selectTvFragment.devices.add(selectTvFragment.toDeviceItem(this))
                            val newList = selectTvFragment.groupDevices(selectTvFragment.devices)
                            selectTvFragment.adapter?.replaceItems(
                                newData = ArrayList(newList),
                                recyclerView = selectTvFragment.binding.rclRouter
                            )
                            selectTvFragment.binding.rclRouter.scheduleLayoutAnimation()
                            // The full refresh runs 200 ms later, after the layout animation has
                            // been scheduled.
                            selectTvFragment.runDelayed(
                                delayMillis = 200,
                                action = {
                                    selectTvFragment.adapter?.notifyDataSetChanged()
                                }
                            )
                            selectTvFragment.updateEmptyState()
                        }
                    }
                }
            }

            // Updates and failures reload the whole list instead of patching single rows.
            DeviceState.UPDATE, DeviceState.FAIL -> selectTvFragment.loadDevices()

            DeviceState.REMOVED -> device?.run {
                val deletedDevice =
                    selectTvFragment.devices.firstOrNull { it.itemId == id } ?: return@run
                selectTvFragment.devices.remove(deletedDevice)

                // A non-empty list is regrouped from a copy. An empty list is passed as is, so the
                // empty state can show.
                if (selectTvFragment.devices.isNotEmpty()) {
                    val newList =
                        selectTvFragment.groupDevices(ArrayList(selectTvFragment.devices))
                    selectTvFragment.adapter?.replaceItems(
                        newData = ArrayList(newList),
                        recyclerView = selectTvFragment.binding.rclRouter
                    )
                } else {
                    selectTvFragment.adapter?.replaceItems(
                        newData = selectTvFragment.devices,
                        recyclerView = selectTvFragment.binding.rclRouter
                    )
                }

                selectTvFragment.runDelayed(
                    delayMillis = 200,
                    action = {
                        selectTvFragment.adapter?.notifyDataSetChanged()
                    }
                )
                selectTvFragment.updateEmptyState()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (selectTvFragment.isAdded) {
            // A TV list that is attached but empty, or that has no adapter yet, reloads after 500
            // ms.
            if ((selectTvFragment.adapter?.itemCount ?: 0) == 0) {
                postDelayed2(500) {
                    selectTvFragment.loadDevices(true)
                }
            }
        }

        if (needAutoConnect) {
            val showBillScreen = {
                openBillingScreen()
            }

            // Auto-connect runs only when no device is connected, a recent device id is saved and
            // CAN_AUTO_CONNECT is not false. AutoConnectTask then runs after 2500 ms, holding
            // showBillScreen; otherwise the billing screen opens at once.
            val autoConnect = {
                if (!isDeviceConnected() &&
                    PreferencesHelper.preferences!!.getString(
                        "SAVE_RECENT_ID_CONNECTED", ""
                    )?.isNotEmpty() == true &&
                    PreferencesHelper.preferences!!.getBoolean("CAN_AUTO_CONNECT", true) &&
                    (this as Any) !is BillActivity && (this as Any) !is StartActivity
                ) {
                    postDelayed2(2500, AutoConnectTask(this, showBillScreen))
                } else {
                    showBillScreen.invoke()
                }
            }

            autoConnect.invoke()
        }
    }

    override fun inflateBinding(): ActivityOnboardBinding =
        ActivityOnboardBinding.inflate(LayoutInflater.from(this))

    /**
     * Each position repaints one pair of dots, and the others keep their drawables, so the visible
     * state depends on earlier calls. Positions outside 0 to 3 change nothing.
     */
    fun selectDot(position: Int) {
        binding.apply {
            when (position) {
                0 -> {
                    dot3.background = ContextCompat.getDrawable(this@OnboardActivity, R.drawable.active_dot_onboard)
                    dot0.background = ContextCompat.getDrawable(
                        this@OnboardActivity,
                        R.drawable.active_non_dot_onboard
                    )
                }
                1 -> {
                    dot0.background = ContextCompat.getDrawable(this@OnboardActivity, R.drawable.active_dot_onboard)
                    dot1.background = ContextCompat.getDrawable(this@OnboardActivity, R.drawable.active_non_dot_onboard)
                }
                2 -> {
                    dot1.background = ContextCompat.getDrawable(this@OnboardActivity, R.drawable.active_dot_onboard)
                    dot2.background = ContextCompat.getDrawable(this@OnboardActivity, R.drawable.active_non_dot_onboard)
                }
                3 -> {
                    dot2.background = ContextCompat.getDrawable(this@OnboardActivity, R.drawable.active_dot_onboard)
                    dot3.background = ContextCompat.getDrawable(this@OnboardActivity, R.drawable.active_non_dot_onboard)
                }
            }
        }
    }

    fun setSliderVisible(isVisible: Boolean) {
        binding.sliderDots.isVisible = isVisible
    }

    /**
     * Skip (on the Wi-Fi step, on the TV list, after the "what happened" feedback) leaves onboarding
     * the way back does.
     */
    fun skipOnboarding() = openBillingScreen()

    /**
     * A user with a purchase goes to the remote control. Anyone else sees BillActivity after two
     * analytics events, and this activity finishes so back does not return to onboarding.
     */
    private fun openBillingScreen() {
        if (isPurchased()) {
            openRemoteControl(isConnectFinished)
        } else {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            // The event records this activity's class name as the screen the paywall came from.
            Analytics.instance!!.logEventWithValue(
                "IAPShow_From", "FromScreen", this@OnboardActivity.localClassName
            )

            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("IAPOnboarding_Show")
            val intent = Intent(
                this, BillActivity::class.java
            ).apply {
                putExtra("FROM_ONBOARDING", true)
            }

            startActivity(intent, null)
            finish()
        }
    }

    /**
     * Runs the Wi-Fi check on the IO dispatcher and calls callback once on the main thread with
     * the result. The work is tied to lifecycleScope, so it is cancelled when the activity is
     * destroyed.
     */
    fun isWifiConnected(callback: (Boolean) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            when {
                async { discoveryRepo.isWifiConnected(this@OnboardActivity) }.await() -> {
                    withContext(Dispatchers.Main) { callback(true) }
                }
                else -> {
                    withContext(Dispatchers.Main) { callback(false) }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back leaves onboarding through the billing path instead of returning to the previous
        // step.
        openBillingScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1999 -> {
                // Result 2000: when the IAP plan is enabled and this is not the first open, the
                // remote opens directly. Otherwise apiService is stopped and the remote opens only
                // after the native ad load reports back.
                if (resultCode == 2000) {
                    if (isIapPlanEnabled()) {
                        when (isFirstOpen) {
                            true -> {
                                apiService.started = true
                                apiService.cancelJob()

                                loadNativeAd {
                                    openRemoteControl(isConnectFinished)
                                }
                            }
                            false -> openRemoteControl(isConnectFinished)
                        }
                    } else {
                        apiService.started = true
                        apiService.cancelJob()
                        loadNativeAd {
                            openRemoteControl(isConnectFinished)
                        }
                    }
                }

                // Result 2002 opens the remote control without any extra steps.
                if (resultCode == 2002) {
                    openRemoteControl(isConnectFinished)
                }

                if (resultCode == 2001) {
                    // Result 2001 stores the current app-open count under PREFS_SESSION_USER_PAY
                    // before opening the remote control.
                    val countTimeOpenApp = PreferencesHelper.preferences!!.getInt(
                        "COUNT_TIME_OPEN_APP", 0
                    )

                    PreferencesHelper.preferences!!.edit().putInt(
                        "PREFS_SESSION_USER_PAY",
                        countTimeOpenApp
                    ).apply()

                    openRemoteControl(isConnectFinished)
                }
            }
        }
    }

    companion object {
        // Refreshes a fragment that is shown again
        fun refreshFragmentViews(fragment: ViewBindingFragment<*>) {
            // Only ScanningFragment and SelectTvFragment are refreshed; any other fragment is left
            // as it is.
            if (fragment is ScanningFragment && fragment.isAdded) {
                // The ellipsis animation is posted, so it starts after the button's pending
                // layout.
                fragment.binding.downloadButton.post {
                    fragment.binding.downloadButton.showEllipsis()
                }
            }

            if (fragment is SelectTvFragment && fragment.isAdded) {
                // The TV list rebuilds its views by calling initViews again.
                fragment.initViews()
            }
        }
    }
}
