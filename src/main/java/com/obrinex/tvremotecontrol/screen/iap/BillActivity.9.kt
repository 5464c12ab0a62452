package com.obrinex.tvremotecontrol.screen.iap

import adapter.AutoScrollAdapter
import analytics.Analytics
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.k_2
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.b0_2
import androidx.core.view.i1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x_2
import base.BaseActivity
import app.paywall2.BillActivityTask
import app.paywall2.BillCloseAction
import app.paywall2.BillPrivacyClickHandler
import app.paywall2.BillTermsClickHandler
import com.connectsdk.discovery.DiscoveryManager
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.widget.TextureVideoView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import contentcompat.ColorCompat
import app.binding.BillBinding
import app.model.ItemAutoScrollModel
import app.paywall.FlashSaleInflateListener
import paywall.ScrollRunnable
import paywall.showPaywallHaveTrial
import paywall.showPaywallLayout10
import paywall.showPaywallLayout11
import paywall.showPaywallLayout6
import paywall.showPaywallLayout7
import paywall.showPaywallToggleTrial
import app.remoteconfig.IapConfigLoader
import app.remoteconfig.PreferencesHelper
import rescompat.ThemedColors

class BillActivity : BaseActivity<BillBinding>() {

    val billingStateLazy = lazy { mutableStateOf(BillingState.INIT) }
    /**
     * Feature rows for the auto-scrolling list, filled in readIntentAndFeatures.
     */
    val billingHelper = lazy { mutableListOf<ItemAutoScrollModel>() }

    lateinit var paywallSource: String
    lateinit var currentPaywallKey: String
    lateinit var couponCode: String
    lateinit var brandName: String
    var handler: Handler? = null
    var isFromNotify = false
    var hasShownAd = false
    var adLoaded = false
    var isRestoring = false
    var lastPeriodText = ""
    var lastClickTime = 0L
    var lastUpdateTime = 0L

    var isLoaded = false
    var hasPendingCallbacks = false

    // Paywall layout keys, assigned when the activity is constructed
    lateinit var onboardingPaywallType: String
    lateinit var appOpenPaywallType: String
    lateinit var inAppPaywallType: String
    lateinit var offerOldSource: String
    lateinit var flashSaleKey: String

    override fun readIntentAndFeatures() {
        lastPeriodText = intent?.getStringExtra("PREFS_IAP_PURCHASED").orEmpty()
        // adLoaded comes from IS_OPEN_FROM_SPLASH, and isRestoring below from IS_OPEN_FROM_REMOTE.
        adLoaded = intent?.getBooleanExtra("IS_OPEN_FROM_SPLASH", false) ?: false
        isRestoring = intent?.getBooleanExtra("IS_OPEN_FROM_REMOTE", false) ?: false
        // With no extra, the source is "inapp".
        paywallSource = intent?.getStringExtra("PREFS_IAP_SHOW_FROM") ?: "inapp"
        brandName = intent?.getStringExtra("PREFS_BRAND_REMOTE").orEmpty()
        hasShownAd = intent?.getBooleanExtra("PREFS_IS_SHOW_INTER_BACK", false) ?: false

        // Comparing with true treats a null intent or missing extra as false.
        if (intent?.getBooleanExtra("PREFS_IS_FROM_NOTY", false) == true) {
            // Analytics is created on first use; the same null check precedes every logEvent in
            // this class.
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("PaywallSpecialFromNotifyShow")
            isFromNotify = true
        }

        // Source upgrades to "special" only from "inapp", and before the key is chosen.
        // Preferences must be initialised or the !! throws.
        val hasD2 = PreferencesHelper.preferences!!.getBoolean("PREFS_IS_D2", false)
        if (hasD2 && paywallSource == "inapp") {
            paywallSource = "special"
        }

        // The five key fields must already be set when this runs. Flash sale is used only while
        // IapConfigLoader has flash-sale products; otherwise the source is reset to "inapp" so
        // later checks on paywallSource match the key.
        currentPaywallKey = when (paywallSource) {
            "onboarding" -> onboardingPaywallType
            "app_open" -> appOpenPaywallType
            "special" -> offerOldSource
            "PREFS_IS_SHOWED_FLASH_SALE" -> {
                if (IapConfigLoader.flashSaleProducts.isNotEmpty()) {
                    // Set only on the flash-sale paths, here and for the shortcut.
                    hasPendingCallbacks = true
                    flashSaleKey
                } else {
                    paywallSource = "inapp"
                    inAppPaywallType
                }
            }
            else -> inAppPaywallType
        }

        // This runs after the key is chosen, so the shortcut overrides both source and key. Unlike
        // the reads above, intent is not null-checked here.
        val data = intent.data
        if (data?.toString() == "OpenIAPFromShortcut") {
            if (isPurchased()) {
                // An already-purchased user gets BillActivityTask on the UI thread, and source and
                // key stay unchanged.
                runOnUiThread(BillActivityTask(0, this))
            } else {
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics()
                }
                Analytics.instance!!.logEvent("PaywallSpecialFromShortCutShow")
                hasPendingCallbacks = true
                // The source is set to the flash-sale value whether or not flash-sale products
                // exist.
                paywallSource = "PREFS_IS_SHOWED_FLASH_SALE"
                currentPaywallKey = flashSaleKey
            }
        }

        // Rows are appended, not replaced, so a second call would list every feature twice.
        billingHelper.value.apply {
            add(
                ItemAutoScrollModel(
                    R.drawable.ic_ip_tv_202,
                    ColorCompat.getColor(this@BillActivity, R.color.color_29FA4143),
                    getString(R.string.support_all_smart_tv)
                )
            )
            add(
                ItemAutoScrollModel(
                    R.drawable.ic_control_feature,
                    ColorCompat.getColor(this@BillActivity, R.color.color_29FFBA01),
                    getString(R.string.convenient_remote_control_feature)
                )
            )
            add(
                ItemAutoScrollModel(
                    R.drawable.ic_theme,
                    ColorCompat.getColor(this@BillActivity, R.color.color_2966BB6A),
                    getString(R.string.many_theme)
                )
            )
            add(
                ItemAutoScrollModel(
                    R.drawable.ic_remove_ad_202,
                    ColorCompat.getColor(this@BillActivity, R.color.color_29FF7029),
                    getString(R.string.ad_free_experience)
                )
            )
        }
    }

    fun setupVideoView(videoView: TextureVideoView) {
        videoView.post(k_2(24, this, videoView))
    }

    fun dismissLoadingAndExit() {
        // Both branches stop apiService and hide the loader. When opened from splash or as the
        // task root, it opens remote control instead of finishing.
        if (adLoaded || isTaskRoot) {
            apiService.stop()
            apiService.isRunning = false
            binding.rlProgressLoading.visibility = View.GONE
            openRemoteControl(false)
        } else {
            apiService.stop()
            apiService.isRunning = false
            binding.rlProgressLoading.visibility = View.GONE
            finish()
        }
    }

    override fun setupClickListeners() {
        setTouchCancel(binding.tvTerm, BillTermsClickHandler(this))
        setTouchCancel(binding.tvPrivacy, BillPrivacyClickHandler(this))
        setTouchCancel(binding.icExit, BillCloseAction(this))
    }

    fun setupFeatureList(recyclerView: RecyclerView, i: Int) {
        val billFreeItemListAdapter = AutoScrollAdapter(this, billingHelper.value, i)
        recyclerView.adapter = billFreeItemListAdapter
        val newLayoutManager = object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            // Forces every item to a fraction of the list width. For example, a width of 1080
            // gives 385 px on a small screen (1080 / 2.8) and 432 px otherwise (1080 / 2.5).
            // Returning true means the params are always accepted.
            override fun checkLayoutParams(param: RecyclerView.LayoutParams?): Boolean {
                if (isSmallScreen()) {
                    param?.width = (width / 2.8).toInt()
                } else {
                    param?.width = (width / 2.5).toInt()
                }
                return true
            }
        }
        recyclerView.layoutManager = newLayoutManager
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null && itemAnimator is x_2) {
            itemAnimator.g = false
        }
        recyclerView.addOnScrollListener(AutoScrollListener(recyclerView, this))
        // The Handler binds to the calling thread's looper. Each call replaces the stored handler
        // and starts scrolling after 10 ms.
        handler = Handler().also { it.postDelayed(ScrollRunnable(recyclerView, this), 10) }
    }

    override fun showPaywallForType() {
        // Records when this paywall was shown.
        lastUpdateTime = System.currentTimeMillis()
        // Branches are tested in order against runtime strings, so if two key fields hold the same
        // value the earlier branch wins and the later one is never reached.
        when (currentPaywallKey) {
            flashSaleKey -> {
                val color = R.color.white
                val activityWindow = window
                // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
                // translucent status cleared, so both flags change before the colour.
                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = activityWindow.decorView
                val decorController = b0_2(decorView)
                (if (Build.VERSION.SDK_INT >= 30) {
                    i1_2.d_2(activityWindow, decorController)
                } else {
                    i1_2.c_2(activityWindow, decorController)
                }).d(true)
                activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                val typedValues = ThemedColors.typedValueCache
                activityWindow.statusBarColor = ThemedColors.ColorLookup.getColor(resources, color, null)

                val icExit = binding.icExit
                // A positive value is a resource id and is converted to pixels; anything else is
                // used as raw pixels.
                val marginRes = com.intuit.sdp.R.dimen._16sdp
                val layoutParams = icExit.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    if (marginRes > 0) icExit.resources.getDimensionPixelSize(marginRes) else marginRes,
                    0,
                    0
                )

                // The listener is set before inflate so it sees the flash-sale view. A ViewStub
                // inflates only once; a second pass through this branch would fail.
                with(binding.paywallStub) {
                    layoutResource = R.layout.layout_paywall_flash_sale
                    setOnInflateListener(FlashSaleInflateListener(this@BillActivity, 0))
                    inflate()
                }
            }

            onboardingPaywallType -> {
                // This event fires before the layout-specific event for every onboarding layout.
                trackEvent("Paywall3Goi_OB_Show")
                // Unknown ids fall back to layout 7 but log no per-layout event. Only an absent
                // preference defaults to 7.
                val layoutId = PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_ONBOARD", 7)

                when (layoutId) {
                    4 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallOnboarding1_Show")
                        showPaywallHaveTrial(this)
                    }
                    5 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallOnboarding2_Show")
                        showPaywallToggleTrial(this)
                    }
                    6 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallOnboarding6_Show")
                        showPaywallLayout6(this)
                    }
                    7 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallOnboarding7_Show")
                        showPaywallLayout7(this)
                    }
                    10 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallOnboarding10_Show")
                        showPaywallLayout10(this)
                    }
                    11 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallOnboarding11_Show")
                        showPaywallLayout11(this)
                    }
                    else -> showPaywallLayout7(this)
                }
            }

            offerOldSource -> {
                // No per-layout event is logged for this source; PaywallSpecial_Show is logged
                // once after the switch.
                val layoutId = PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_SPECIAL", 7)

                when (layoutId) {
                    4 -> showPaywallHaveTrial(this)
                    5 -> showPaywallToggleTrial(this)
                    6 -> showPaywallLayout6(this)
                    7 -> showPaywallLayout7(this)
                    10 -> showPaywallLayout10(this)
                    11 -> showPaywallLayout11(this)
                    else -> showPaywallLayout7(this)
                }
            }

            appOpenPaywallType -> {
                // An absent preference defaults to 10 here, while unknown ids still fall back to
                // 7.
                val layoutId = PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_APP_OPEN", 10)

                when (layoutId) {
                    4 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallAppOpen1_Show")
                        showPaywallHaveTrial(this)
                    }
                    5 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallAppOpen2_Show")
                        showPaywallToggleTrial(this)
                    }
                    6 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallAppOpen6_Show")
                        showPaywallLayout6(this)
                    }
                    7 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallAppOpen7_Show")
                        showPaywallLayout7(this)
                    }
                    10 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallAppOpen10_Show")
                        showPaywallLayout10(this)
                    }
                    11 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallAppOpen11_Show")
                        showPaywallLayout11(this)
                    }
                    else -> showPaywallLayout7(this)
                }
            }

            else -> {
                // This branch handles "inapp" and any key matching none of the fields above.
                trackEvent("Paywall3Goi_inapp_Show")
                val layoutId = PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_INAPP", 7)

                when (layoutId) {
                    4 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallInApp1_Show")
                        showPaywallHaveTrial(this)
                    }
                    5 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallInApp2_Show")
                        showPaywallToggleTrial(this)
                    }
                    6 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallInApp6_Show")
                        showPaywallLayout6(this)
                    }
                    7 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallInApp7_Show")
                        showPaywallLayout7(this)
                    }
                    10 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallInApp10_Show")
                        showPaywallLayout10(this)
                    }
                    11 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("PaywallInApp11_Show")
                        showPaywallLayout11(this)
                    }
                    else -> showPaywallLayout7(this)
                }
            }
        }

        // Below Android 12 the overscroll glow is turned off. From 12 on, the default overscroll
        // is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            binding.contentScroll.overScrollMode = View.OVER_SCROLL_NEVER
        }
        storeHelper
        // A failure here is only reported to Crashlytics and does not stop the paywall from
        // showing.
        try {
            DiscoveryManager.getInstance().onDismissScanViewRouter()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // IAP_Show is logged for every source, after the layout has been chosen.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("IAP_Show")
        if (paywallSource == "special") {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("PaywallSpecial_Show")
        }
    }
}
