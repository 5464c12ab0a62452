/*
 * Runs the splash screen. It records first-open and open-count preferences, starts background
 * startup work, remote config and resource copying, then either waits a fixed delay or requests an
 * app-open ad while a progress job runs. As the ad manager's listener it gets ad callbacks, and
 * the companion's showSplashAd shows a loaded ad or skips it. Navigation ends in launchNextScreen
 * or openRemoteControl. The choice there depends on isFirstOpen, the IAP plan flag and the stored
 * open count, and launchNextScreen finishes this activity after starting the next screen.
 * waitingForNetwork connects startup to onConnected, so remote config can start later if the
 * device was offline.
 */
package com.obrinex.tvremotecontrol.screen.start

import app.ads.AdLoaderHelper
import app.ads2.AppOpenLoadCallback
import app.ads2.FullScreenAdCallback
import app.ads2.FullScreenAdManager
import analytics.Analytics
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import app.binding.FrameStubBinding
import com.connectsdk.device.ConnectableDevice
import com.obrinex.ads.appopen.EcoAppOpenAdActivity
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.gson.Gson
import model.DeviceState
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.remoteconfig.BillingManager
import app.remoteconfig.IapConfigLoader
import app.remoteconfig.PreferencesHelper
import app.remoteconfig.initRemoteConfig
import screen.start.ApplicationFlagSetter
import screen.start.CopyResourcesAction
import screen.start.LaunchIntentExtras
import splash.SplashStartupTask
import screen.start.StartProgressHandler
import webview.NetworkChecker

class StartActivity : BaseActivity<FrameStubBinding>(), FullScreenAdManager.FullScreenListener {

    /**
     * Set only on the ad branch of startSplashFlow and null on the delayed branch, which is why
     * onActivityResult reaches it through safe calls.
     */
    var adManager: FullScreenAdManager? = null
    /**
     * True only for the launch that finds FIST_OPEN still at its default. showSplashLayout,
     * launchNextScreen and showSplashAd read it to pick the first-open path.
     */
    var isFirstOpen = false
    /**
     * True when there was no connection at startup, so remote config was not started. onConnected
     * uses it to start remote config once a connection appears.
     */
    var waitingForNetwork = false

    override fun setupListeners() = Unit

    public override fun startSplashFlow() {
        intent?.getBooleanExtra("IS_FROM_NOTIFY", false)
        // FIST_OPEN defaults to true and is cleared right away. Only this one launch counts as a
        // first open, even if the app is closed before onboarding completes.
        if (PreferencesHelper.preferences!!.getBoolean("FIST_OPEN", true)) {
            isFirstOpen = true
            PreferencesHelper.getEditor().putBoolean("FIST_OPEN", false).apply()
        }

        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("SplashScr_Show")

        // openCount holds the value before the increment. On the third launch it reads 2 and
        // stores 3, so the delayed branch below applies from the third launch on.
        val openCount: Int = PreferencesHelper.readInt(0, "COUNT_TIME_OPEN_APP")
        PreferencesHelper.getEditor().putInt("COUNT_TIME_OPEN_APP", openCount + 1).apply()

        val isConnected = networkUtils.isConnected(this)
        // Startup work runs on the IO dispatcher whatever the connection state, bound to this
        // activity's lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO, block = SplashStartupTask(this))
        // The connection is checked once here. If offline, remote config is left for onConnected
        // to retry.
        if (isConnected) {
            waitingForNetwork = false
            lifecycleScope.launch(Dispatchers.IO) { initRemoteConfig(this@StartActivity) }
        } else {
            waitingForNetwork = true
        }

        // Resource copying runs in parallel with the other IO jobs, with no ordering between them.
        lifecycleScope.launch(Dispatchers.IO) { CopyResourcesAction(this@StartActivity)() }

        // Both branches store the session start time. Returning, unpurchased users who are online
        // also preload an ad through the lazily created AdLoaderHelper singleton.
        if (!isFirstOpen) {
            PreferencesHelper.preferences!!.edit().putLong(
                "PREFS_TIME_LAST_SESSION",
                System.currentTimeMillis()
            ).apply()

            if (!isPurchased()) {
                if (networkUtils.isConnected(this)) {
                    if (AdLoaderHelper.instance == null) {
                        AdLoaderHelper.instance = AdLoaderHelper(this)
                    }
                    AdLoaderHelper.instance!!.load()
                }
            }
        } else {
            PreferencesHelper.getEditor().putLong(
                "PREFS_TIME_LAST_SESSION",
                System.currentTimeMillis()
            ).apply()
        }

        // Returning users without the IAP plan move on after a short delay, without an app-open ad
        if (openCount >= 2 && !isIapPlanEnabled()) {
            // isPurchased is checked again when the 3000 ms delay ends. Purchased users go
            // straight to the remote with auto-connect allowed, and everyone else goes through
            // launchNextScreen.
            postDelayed2(3000L) {
                if (isPurchased()) {
                    PreferencesHelper.preferences!!.edit()
                        .putBoolean("CAN_AUTO_CONNECT", true)
                        .apply()
                    openRemoteControl(false)
                } else {
                    launchNextScreen()
                }
            }
        } else {
            // A first open requests ads from its own ad unit id, separate from the one used by
            // later opens.
            val adUnitId = if (isFirstOpen) {
                "YOUR_FIRST_OPEN_AD_UNIT_ID"
            } else {
                "YOUR_APP_OPEN_AD_UNIT_ID"
            }

            // Registering this activity as listener lets onAdFailed and onAdDismissed drive
            // navigation. A load is sent only when the manager holds no valid ad and
            // BillingManager reports no purchase, and AppOpenLoadCallback delivers the result to
            // this manager.
            adManager = FullScreenAdManager(this, adUnitId).also {
                it.listener = this
                if (!it.isAdValid) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    if (!BillingManager.isPurchased()) {
                        val callback = AppOpenLoadCallback(it)
                        val request = AdRequest.Builder().build()
                        AppOpenAd.load(
                            it.activity,
                            it.adUnitId,
                            request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            callback
                        )
                    }
                }
            }

            // The progress job runs while the ad loads. showSplashAd marks it started and cancels
            // it, and launchNextScreen clears started and cancels it.
            apiService.startJob(StartProgressHandler(this))
        }
    }

    override fun showSplashLayout() {
        // The stub is inflated here, and a ViewStub can only be inflated once, so this must not
        // run twice on the same binding.
        val viewStub = (viewBinding as FrameStubBinding).viewStub.inflate()
        viewStub.visibility = View.VISIBLE

        // The text view is shown only to returning, unpurchased users. The null check covers a
        // layout without R.id.txt.
        if (!isFirstOpen && !isPurchased()) {
            val txtVersion = viewStub.findViewById<AppCompatTextView>(R.id.txt)
            if (txtVersion != null) {
                txtVersion.visibility = View.VISIBLE
            }
        }

        setFullScreen(this)
    }

    override fun onReady() = Unit

    override fun onConnected() {
        // Remote config is retried only if startup was offline and IapConfigLoader is not both
        // loaded and initialized. The connection is checked again before launching.
        if (waitingForNetwork && (!IapConfigLoader.isLoaded || !IapConfigLoader.isInitialized)) {
            if (networkUtils.isConnected(this)) {
                lifecycleScope.launch(Dispatchers.IO) { initRemoteConfig(this@StartActivity) }
            }
        }
    }

    override fun onAdLoaded() = Unit

    /**
     * A failed ad does not move on. It logs two events and opens BillActivity for result with code
     * 10101, which onActivityResult handles.
     */
    override fun onAdFailed() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEventWithValue("IAPShow_From", "FromScreen", "Cross_splash_appopen")
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("IAPOnboarding_Show")

        val intent = Intent(this, BillActivity::class.java).apply {
            // PREFS_IAP_PURCHASED carries this activity's class name, not a purchase state.
            putExtra("PREFS_IAP_PURCHASED", localClassName)
            putExtra("PREFS_IAP_SHOW_FROM", "onboarding")
            putExtra("IS_OPEN_FROM_SPLASH", false)
        }

        startActivityForResult(intent, 10101, null)
    }

    override fun onAdShown() = Unit

    /**
     * Closing the ad ends the splash.
     */
    override fun onAdDismissed() {
        launchNextScreen()
    }

    override fun onDisconnected() = Unit
    override fun onDeviceReady2(device: ConnectableDevice, listener: DeviceState) = Unit
    override fun onSessionStart() = Unit
    override fun onSessionEnd() = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a purchase made on the billing screen continues from here. The eco ad's close
        // listener is told first, then the remote opens. Any other result leaves this activity as
        // it is.
        if (requestCode == 10101 && isPurchased()) {
            adManager?.ecoAd?.showListener?.onAdClosed()
            openRemoteControl(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // isPaused is cleared on resume and set on stop, not on pause.
        isPaused = false
    }

    override fun onStop() {
        super.onStop()
        isPaused = true
    }

    fun launchNextScreen() {
        // The progress job is stopped before the isAlive check, so it is cancelled even when the
        // activity is already going away.
        apiService.started = false
        apiService.cancelJob()

        // A dead activity returns here without starting a screen and without calling finish.
        if (!isAlive()) {
            return
        }

        when {
            // Branch order matters: a first open goes to onboarding even when the IAP plan is
            // enabled.
            isFirstOpen -> {
                val intent = Intent(this, OnboardActivity::class.java).apply {
                    putExtra("FIST_OPEN", isFirstOpen)
                }
                startActivity(intent, null)
            }

            // With the IAP plan on, returning users see onboarding again, with auto-connect
            // requested.
            isIapPlanEnabled() -> {
                Log.d("StartFlow", "skip: launch onboard")
                PreferencesHelper.preferences!!.edit()
                    .putBoolean("CAN_AUTO_CONNECT", true)
                    .apply()

                startActivity(Intent(this, OnboardActivity::class.java).apply {
                    putExtra("FIST_OPEN", false)
                    putExtra("IS_NEED_AUTO_CONNECT", true)
                }, null)
            }

            else -> {
                PreferencesHelper.preferences!!.edit()
                    .putBoolean("CAN_AUTO_CONNECT", true)
                    .apply()

                // The count was already incremented in startSplashFlow. On the second launch
                // openCount is 1, so the ad path runs, and the stored value reaches 2 here, so the
                // remote opens. Later launches go to the billing screen.
                if (PreferencesHelper.preferences!!.getInt("COUNT_TIME_OPEN_APP", 0) == 2) {
                    Log.d("StartFlow", "skip: open remote")
                    openRemoteControl(false)
                } else {
                    Log.d("StartFlow", "skip: open pw")
                    // The application flag setter is applied only when app is non-null.
                    // LaunchIntentExtras then fills the billing intent before it starts.
                    app?.let(ApplicationFlagSetter)
                    val intent = Intent(this, BillActivity::class.java)
                    LaunchIntentExtras(this).invoke(intent)
                    startActivity(intent, null)
                }
            }
        }

        // Every branch that got past the alive check ends by finishing the splash, so back
        // navigation does not return to it.
        finish()
    }

    /**
     * The layout is inflated by hand. Its root FrameLayout serves as both the binding root and the
     * container, and a missing stub id throws with the resource name in the message.
     */
    override fun createBinding(): FrameStubBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_viewstub, null, false)
        val rootLayout = view as FrameLayout
        val viewStubSplash = R.id.viewStub_splash
        val viewStub = ViewBindings.findChildViewById<ViewStub>(view, viewStubSplash)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(viewStubSplash))
            )
        return FrameStubBinding(rootLayout, rootLayout, viewStub)
    }

    override fun initViews() = Unit

    companion object {
        /**
         * Shows the loaded app-open ad if there is one; purchased users and first opens
         * without first-session ads move straight on.
         */
        @JvmStatic
        fun showSplashAd(activity: StartActivity, ad: FullScreenAdManager?) {
            // Purchased users skip ads completely and move on at once.
            if (!activity.isPurchased()) {
                // A first open moves on without an ad unless PREFS_IS_ENABLE_OPEN_ADS_FIRST_SS is
                // true, and it defaults to false. The early return skips the job handling below,
                // but launchNextScreen cancels the job anyway.
                if (activity.isFirstOpen
                    && !PreferencesHelper.preferences!!.getBoolean("PREFS_IS_ENABLE_OPEN_ADS_FIRST_SS", false)
                ) {
                    activity.launchNextScreen()
                    return
                }
                // With a null manager nothing is shown and no navigation happens here. Only the
                // progress job is stopped below.
                if (ad != null) {
                    if (ad.isAdValid) {
                        val appOpenAd = ad.appOpenAd
                        val activityRef = ad.activity
                        // A Google app-open ad takes precedence over the eco ad.
                        // FullScreenAdCallback is attached before show so that dismissal reaches
                        // the manager, and onAdShown fires before the ad appears.
                        if (appOpenAd != null) {
                            appOpenAd.fullScreenContentCallback = FullScreenAdCallback(ad)
                            ad.listener?.onAdShown()

                            appOpenAd.show(activityRef)
                        } else if (ad.ecoAd != null) {
                            ad.listener?.onAdShown()
                            val ecoAd = ad.ecoAd
                            if (ecoAd != null) {
                                val adResponse = ecoAd.adResponse
                                if (adResponse != null) {
                                    if (activityRef !is EcoAppOpenAdActivity) {
                                        if (NetworkChecker.supportsWebView(activityRef)) {
                                            // The ad is posted as a sticky EventBus event, so
                                            // EcoAppOpenAdActivity can still receive it after it
                                            // starts and subscribes.
                                            EventBus.getDefault().postSticky(ecoAd)
                                            val adResponse = ecoAd.adResponse
                                            val skipHex = ecoAd.skipButtonHex
                                            val appNameHex = ecoAd.appNameHex
                                            val tvHex = ecoAd.tvHex

                                            val intent = Intent(
                                                activityRef,
                                                EcoAppOpenAdActivity::class.java
                                            )
                                            val jsonFormatter = Gson()

                                            if (adResponse != null) {
                                                // The online response is passed as Gson JSON under
                                                // data_res, together with the three hex values and
                                                // EXTRA_IS_ONLINE set to true.
                                                intent.putExtra(
                                                    "data_res",
                                                    jsonFormatter.toJson(adResponse)
                                                )
                                                intent.putExtra(
                                                    "HEX_BG_BUTTON_SKIP_OPEN_APP",
                                                    skipHex
                                                )
                                                intent.putExtra(
                                                    "HEX_BG_NAME_APP_SKIP_OPEN_APP",
                                                    appNameHex
                                                )
                                                intent.putExtra("HEX_BG_TV_SKIP_OPEN_APP", tvHex)
                                                intent.putExtra("EXTRA_IS_ONLINE", true)

                                                intent.addFlags(65536)
                                                activityRef.startActivity(intent)
                                            } else {
                                                Toast.makeText(
                                                    activityRef,
                                                    "Ads loading not complete ",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        } else {
                                            ecoAd.callback?.showMessage("Not support WebView")
                                        }
                                    }
                                } else if (ecoAd.adOffline == null) {
                                    ecoAd.callback?.showMessage("No ads to display")
                                } else {
                                    EventBus.getDefault().postSticky(ecoAd)
                                    val adOffline = ecoAd.adOffline
                                    val skipHex = ecoAd.skipButtonHex
                                    val appNameHex = ecoAd.appNameHex
                                    val tvHex = ecoAd.tvHex

                                    val intent = Intent(
                                        activityRef,
                                        EcoAppOpenAdActivity::class.java
                                    )
                                    val jsonFormatter = Gson()

                                    if (adOffline != null) {
                                        // The offline ad is sent as JSON under data_offline, with
                                        // EXTRA_IS_ONLINE false, so the ad activity can tell the
                                        // two sources apart.
                                        intent.putExtra(
                                            "data_offline",
                                            jsonFormatter.toJson(adOffline)
                                        )
                                        intent.putExtra(
                                            "HEX_BG_BUTTON_SKIP_OPEN_APP",
                                            skipHex
                                        )
                                        intent.putExtra("EXTRA_IS_ONLINE", false)
                                        intent.putExtra(
                                            "HEX_BG_NAME_APP_SKIP_OPEN_APP",
                                            appNameHex
                                        )
                                        intent.putExtra("HEX_BG_TV_SKIP_OPEN_APP", tvHex)

                                        intent.addFlags(65536)
                                        activityRef.startActivity(intent)
                                    } else {
                                        Toast.makeText(
                                            activityRef,
                                            "Ads loading not complete ",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        } else {
                            // A valid manager holding neither ad type is treated as a dismissal,
                            // which reaches launchNextScreen through the listener.
                            ad.listener?.onAdDismissed()
                        }
                    } else {
                        // An invalid ad is also treated as a dismissal, so the splash moves on.
                        ad.listener?.onAdDismissed()
                    }
                }

                // After any attempt to show, the progress job is marked started and cancelled so
                // it no longer drives the flow. Navigation is then left to the ad callbacks.
                activity.apiService.started = true
                activity.apiService.cancelJob()
            } else {
                activity.launchNextScreen()
            }
        }
    }
}
