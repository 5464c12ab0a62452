/*
 * Shows a paywall after a TV connection succeeds and sells the one product whose config is marked
 * as shown, as a subscription or a lifetime purchase. readIntentExtras sets fromOnboarding and
 * source. onShowPaywall then inflates one of four layouts, picked by a stored plan option.
 * setupPaywall starts billing, and initValueIAP loads the price on an IO coroutine for
 * setSubscriptionPrice or setLifetimePrice to display. Continue clicks go to BillingManager, and
 * the restore and purchase listeners set up in onResume funnel success into handlePurchaseResult,
 * which logs analytics and finishes with a result code. The methods share mutable state:
 * paywallBinding, productId, purchaseType, period, and the flags canPurchase, loaded and
 * loadFailed.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.airbnb.lottie.LottieAnimationView
import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

import analytics.Analytics
import base.BaseActivity
import model.DeviceState
import app.ads.appopen.AppListener.Companion.listeners
import app.binding.ActivityPaywallConnectBinding
import app.paywall2.ChromeCastVolumeUpAction
import app.paywall2.priceConvertCoroutine
import app.binding.ConnectSuccessBinding
import app.binding.ConnectSuccessBinding2
import app.binding.ConnectSuccessLayoutVariantC
import app.binding.ConnectSuccessLayoutVariantD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.paywall.inflatePaywallConnectSs1
import app.paywall.inflatePaywallConnectSs4
import app.paywall.inflatePaywallConnectSs5
import app.paywall.inflatePaywallConnectSs6
import app.paywall.showBillingLoading
import app.paywall2.ConnectSuccessPriceHandler
import app.paywall2.ConnectSuccessPriceUpdater
import app.paywall2.ConnectSuccessPurchaseCallback
import app.paywall2.ConnectSuccessPurchaseHandler
import app.paywall2.ConnectSuccessResumeAction
import app.paywall2.ConnectSuccessStateCallback
import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper
import androidx.viewbinding.ViewBindings
import app.remote.view.makeInvisible

/**
 * Nearly every method that touches the paywall layout does a type dispatch over the same four
 * binding classes. Any other ViewBinding type in paywallBinding is silently ignored, so a fifth
 * layout needs a branch added in each of those methods.
 */
class ConnectSuccessPaywallActivity : BaseActivity<ActivityPaywallConnectBinding>() {


    /**
     * Tag passed to initializeBilling and compared in setupPaywall. readIntentExtras replaces it
     * with the onboarding or in-app value.
     */
    private var source = "CONNECT_SUCCESS_INAPP"
    /**
     * Chooses between the onboarding and in-app event names, between the two plan-option
     * preference keys, and whether closePaywall and handlePurchaseResult set a result code.
     */
    var fromOnboarding = false
    /**
     * Empty until initValueIAP finds a shown config with a non-null product ID. Both purchase
     * methods return early on an empty ID, so Continue starts nothing before that.
     */
    private var productId = ""
    /**
     * Only "sub" and "lifetime" trigger a price load or a purchase. Null or any other value makes
     * both the price step and the Continue click do nothing.
     */
    private var purchaseType: String? = null
    /**
     * Copied from the config's time field. getPeriodName turns "week", "month" or "year" into
     * display text, and handlePurchaseResult falls back to purchaseType when this is empty.
     */
    var period: String? = null
    /**
     * Micro-units of the price. handlePurchaseResult divides by one million for the analytics
     * value, so 4_990_000 becomes 4.99. Within this class it is only read, so it logs 0.0 unless
     * assigned elsewhere.
     */
    var priceMicros: Long = 0L
    var currency = ""
    /**
     * Set when the paywall is shown. closePaywall uses it to compute how long the screen stayed
     * open.
     */
    private var startTime = 0L
    /**
     * Cleared before each billing initialization. Every Continue handler returns immediately while
     * it is false.
     */
    var canPurchase = true
    /**
     * Decides what showLoadFailure does. False shows the reload layout, and true schedules a retry
     * two seconds later. setupPaywall clears it when offline.
     */
    var loaded = true
    /**
     * True while the reload layout is showing, and cleared again by initValueIAP. The shake loop
     * in shakeView stops and hides the button while this is true.
     */
    private var loadFailed = false
    var brandRemote: String = "None"
    var pendingTag: String = ""
    /**
     * The shown config most recently read by initValueIAP.
     */
    private var iapConfig: IapConfig? = null
    /**
     * Holds whichever of the four layout bindings was inflated. Reads of it check isInitialized
     * first, except requirePaywallBinding.
     */
    lateinit var paywallBinding: ViewBinding

    /** The inflated paywall's binding; throws while the stub is not inflated yet. */
    fun requirePaywallBinding(): ViewBinding = paywallBinding

    /** The screen's own binding. */
    fun requireBinding(): ViewBinding = binding

    companion object {
        /** The flag ConnectSuccessPurchaseCallback2 hands to handlePurchaseResult. */
        const val NO_RESULT = false
    }


    override fun setupActivity() {

    }

    override fun readIntentExtras() {
        // With no extras at all, both values keep their defaults, so the screen behaves as the
        // in-app paywall with brand "None".
        val extras = intent.extras
        fromOnboarding =
            extras?.getBoolean("IS_CONNECT_FROM_ONBOARDING", false) ?: false
        brandRemote = extras?.getString("PREFS_BRAND_REMOTE", "None") ?: "None"
        source = if (fromOnboarding) {
            "CONNECT_SUCCESS_ONBOARDING"
        } else {
            "CONNECT_SUCCESS_INAPP"
        }
    }

    override fun initViews() {


    }

    override fun onPaywallCreated() {

    }

    /**
     * Records startTime here rather than at creation, so the close time counts from when the
     * paywall is shown. The stored plan option selects the layout: 1, 4, 5 and 6 each have their
     * own inflater and show event. Any other value falls back to layout 1 with the option-1 event,
     * so a stored 3 inflates Ss1 and logs the option-1 event name.
     */
    override fun onShowPaywall() {
        setFullScreen(this)
        startTime = System.currentTimeMillis()
        if (fromOnboarding) {
            trackEvent(
                "PaywallCSOnb_Show"
            )
            // Onboarding and in-app use separate preference keys, so the two entry points can show
            // different layouts. Both default to option 1.
            when (PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_ONBOARD", 1)) {
                1 -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSOnboarding_Show"
                    )
                    inflatePaywallConnectSs1()
                }

                4 -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSOnboarding4_Show"
                    )
                    inflatePaywallConnectSs4()
                }

                5 -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSOnboarding5_Show"
                    )
                    inflatePaywallConnectSs5()
                }

                6 -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSOnboarding6_Show"
                    )
                    inflatePaywallConnectSs6()
                }

                else -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSOnboarding_Show"
                    )
                    inflatePaywallConnectSs1()
                }
            }
        } else {
            trackEvent(
                "PaywallCSInApp_Show"
            )
            when (PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_INAPP", 1)) {
                1 -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSInApp1_Show"
                    )
                    inflatePaywallConnectSs1()
                }

                4 -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSInApp4_Show"
                    )
                    inflatePaywallConnectSs4()
                }

                5 -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSInApp5_Show"
                    )
                    inflatePaywallConnectSs5()
                }

                6 -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSInApp6_Show"
                    )
                    inflatePaywallConnectSs6()
                }

                else -> {
                    Analytics.instance!!.logEvent(
                        "PaywallCSInApp1_Show"
                    )
                    inflatePaywallConnectSs1()
                }
            }
        }
    }

    override fun onAdDismissed() {

    }

    override fun onAdShown() {

    }

    override fun onConnected() {

    }

    /**
     * Drops the shared listener list entirely after disconnecting, instead of only emptying it.
     * Later readers of listeners must therefore handle null.
     */
    override fun onDisconnected() {
        disconnectDevice()
        listeners?.clear()
        listeners = null
    }

    override fun onDeviceChanged(device: ConnectableDevice?, listener: DeviceState?) {

    }

    /**
     * Back is routed through closePaywall with isBackPressed true. That skips the close-time event
     * and, from onboarding, sets result 2002 instead of 2000.
     */
    override fun onBackPressed() {
        closePaywall(true)
    }

    override fun onResume() {
        super.onResume()
        // Hides the billing overlay on every resume, including a return from the store's purchase
        // flow.
        binding.layoutLoadingBilling.visibility = View.GONE
        // Restarts the Continue-button shake for whichever layout is inflated. shakeView itself
        // skips buttons that are not visible.
        if (::paywallBinding.isInitialized) {
            when (val binding = paywallBinding) {
                is ConnectSuccessBinding -> {
                    shakeView(binding.btnContinue)
                }

                is ConnectSuccessBinding2 -> {
                    shakeView(binding.btnContinue)
                }

                is ConnectSuccessLayoutVariantC -> {
                    shakeView(binding.btnContinue)
                }

                is ConnectSuccessLayoutVariantD -> {
                    shakeView(binding.btnContinue)
                }
            }
        }
        // A successful restore is treated exactly like a new purchase, so an existing entitlement
        // closes the paywall. Both listeners are re-registered on every resume, and failures are
        // ignored.
        BillingManager.instance!!.restorePurchases { success, _, _ ->
            runOnUiThread {
                if (success) {
                    handlePurchaseResult(true)
                }
            }
        }
        // The store's purchase listener reports a purchase made from this screen the same way.
        BillingManager.instance!!.setPurchaseListener { success, _, _ ->
            runOnUiThread {
                if (success) {
                    handlePurchaseResult(true)
                }
            }
        }
    }

    // Bind the activity layout; fails when a required view is missing
    override fun createBinding(): ActivityPaywallConnectBinding {
        // Builds the binding by hand, checking views in a fixed order: imgGift,
        // layoutLoadingBilling, lotte, paywallConnectSS, rlProgressLoading, tv1, txt_content,
        // wifi. id always holds the view being checked, so the exception names the first one
        // missing. Only five of the eight views are kept in the binding. The rest are only checked
        // for presence.
        val view = LayoutInflater.from(this)
            .inflate(R.layout.activity_connect_success_paywall, null, false)
        var id = R.id.imgGift
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
            id = R.id.layoutLoadingBilling
            val layoutLoadingBilling = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (layoutLoadingBilling != null) {
                id = R.id.lotte
                val lotte = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                if (lotte != null) {
                    id = R.id.paywallConnectSS
                    val paywallConnectSS = ViewBindings.findChildViewById<ViewStub>(view, id)
                    if (paywallConnectSS != null) {
                        id = R.id.rlProgressLoading
                        val rlProgressLoading = ViewBindings.findChildViewById<FrameLayout>(view, id)
                        if (rlProgressLoading != null) {
                            id = R.id.tv1
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                id = R.id.txt_content
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                    id = R.id.wifi
                                    if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                                        // The cast assumes the layout's root is a FrameLayout. Any
                                        // other root type fails here with a ClassCastException.
                                        return ActivityPaywallConnectBinding(
                                            view as FrameLayout,
                                            layoutLoadingBilling,
                                            lotte,
                                            paywallConnectSS,
                                            rlProgressLoading
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, so id is the first missing view. If imgGift is
        // absent, the message names imgGift even though the later views were never checked.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun closePaywall(isBackPressed: Boolean) {
        // Whole seconds by integer division, so 12_750 ms open logs 12. The value is logged only
        // for an explicit close, not for back.
        val duration = (System.currentTimeMillis() - startTime) / 1000
        if (!isBackPressed) {
            if (fromOnboarding) {
                Analytics.instance!!.logEventWithValue(
                    "PaywallCSOnb_CloseTime",
                    "CloseTime",
                    duration
                )
            } else {
                Analytics.instance!!.logEventWithValue(
                    "PaywallCSInApp_CloseTime",
                    "CloseTime",
                    duration
                )
            }
        }
        if (fromOnboarding) {
            trackEvent(
                "PaywallCSOnb_Close_Clicked"
            )
            // Only the onboarding flow reports a result: 2002 for back and 2000 for the close
            // button. The in-app flow just finishes.
            setResult(if (isBackPressed) 2002 else 2000)
            finish()
        } else {
            trackEvent(
                "PaywallCSInApp_Close_Clicked"
            )
            finish()
        }
    }

    override fun setupPaywall() {
        // Offline skips billing entirely. It marks the screen as not loaded, so showLoadFailure
        // shows the reload layout instead of retrying.
        if (networkUtils.isOnline(this)) {
            binding.rlProgressLoading.visibility = View.VISIBLE
            // The pending price is only used for the onboarding source
            val isOnboarding = source == "CONNECT_SUCCESS_ONBOARDING"
            // A price cached by BillingManager is applied before billing is ready, so the
            // onboarding paywall can show text right away. Its three parts map to price, fallback
            // price and trial price.
            val pendingResult = if (isOnboarding) {
                BillingManager.instance!!.pendingResult
            } else {
                BillingManager.instance!!
                null
            }
            pendingResult?.let { priceInfo ->
                // Tìm IAP config đang hiển thị trong danh sách
                val activeIapConfig = BillingManager.instance!!.getIapConfigs().find { it.isShow }
                // Only the first config marked isShow is used. If that config is neither "sub" nor
                // "lifetime", the cached price is not displayed.
                activeIapConfig?.let { config ->
                    when (config.type) {
                        "sub" -> {
                            setSubscriptionPrice(
                                priceInfo.first,
                                priceInfo.second,
                                priceInfo.third
                            )
                        }

                        "lifetime" -> {
                            setLifetimePrice(priceInfo.first)
                        }
                    }
                }
            }
            // Purchases stay blocked from here until something sets canPurchase back to true after
            // billing is ready.
            canPurchase = false
            BillingManager.instance!!.initializeBilling(
                application,
                this,
                source
            ) { isReady: Boolean ->
                runOnUiThread {
                    // The spinner is hidden on both outcomes. A ready client moves on to
                    // initValueIAP, and a failure goes through showLoadFailure, whose behavior
                    // depends on loaded.
                    binding.rlProgressLoading.visibility = View.GONE
                    if (isReady) {
                        initValueIAP()
                    } else {
                        showLoadFailure()
                    }
                }
            }
        } else {
            binding.rlProgressLoading.visibility = View.GONE
            loaded = false
            showLoadFailure()
        }
    }

    override fun onBillingReady() {

    }

    override fun onLoadError() {

    }

    fun showLoadFailure() {
        // When the screen is not marked loaded, the user sees a toast and a reload button, and
        // loadFailed is set. That also makes shakeView hide the Continue button on its next cycle.
        if (!loaded) {
            toast(getString(R.string.load_failed))
            if (::paywallBinding.isInitialized) {
                when (val binding = paywallBinding) {
                    is ConnectSuccessBinding -> {
                        binding.group.makeInvisible()
                        binding.reloadLayout.layout.visibility = View.VISIBLE
                    }

                    is ConnectSuccessBinding2 -> {
                        binding.group.makeInvisible()
                        binding.reloadLayout.layout.visibility = View.VISIBLE
                    }

                    is ConnectSuccessLayoutVariantC -> {
                        binding.group.makeInvisible()
                        binding.reloadLayout.layout.visibility = View.VISIBLE
                    }

                    is ConnectSuccessLayoutVariantD -> {
                        binding.group.makeInvisible()
                        binding.reloadLayout.layout.visibility = View.VISIBLE
                    }
                }
            }

            loadFailed = true
        } else {
            // While loaded is still true, a failure does not show the reload UI. It schedules
            // ConnectSuccessResumeAction with this activity 2 seconds later.
            postDelayed(2000L, ConnectSuccessResumeAction(this))
        }
    }

    // Đọc IAP config đang hiển thị và tải giá cho gói tương ứng
    fun initValueIAP() {
        // With no shown config or a null product ID, nothing changes. The price text stays as it
        // was and loadFailed keeps its value.
        val config = BillingManager.instance!!.getIapConfigs().find { it.isShow }
        if (config != null) {
            iapConfig = config
            period = config.time
            purchaseType = iapConfig?.type
            val productID = iapConfig?.productID
            if (productID != null) {
                productId = productID
                Log.d("devtester", "initValueIAP: type = $purchaseType ; id = $productId")
                // Undoes showLoadFailure by showing the content group again and hiding the reload
                // layout.
                if (::paywallBinding.isInitialized) {
                    when (val binding = paywallBinding) {
                        is ConnectSuccessBinding -> {
                            binding.group.visibility = View.VISIBLE
                            binding.reloadLayout.layout.visibility = View.GONE
                        }

                        is ConnectSuccessBinding2 -> {
                            binding.group.visibility = View.VISIBLE
                            binding.reloadLayout.layout.visibility = View.GONE
                        }

                        is ConnectSuccessLayoutVariantC -> {
                            binding.group.visibility = View.VISIBLE
                            binding.reloadLayout.layout.visibility = View.GONE
                        }

                        is ConnectSuccessLayoutVariantD -> {
                            binding.group.visibility = View.VISIBLE
                            binding.reloadLayout.layout.visibility = View.GONE
                        }
                    }
                }
                // Price lookups run on the IO dispatcher within lifecycleScope, so they are
                // cancelled when the activity is destroyed. Each handler object is given the
                // activity so its result can reach it.
                when (purchaseType) {
                    "sub" -> {
                        val id = productId
                        val onPriceLoaded = ConnectSuccessPriceHandler(this)
                        lifecycleScope.launch(Dispatchers.IO) {
                            priceConvertCoroutine(
                                id,
                                this@ConnectSuccessPaywallActivity,
                                onPriceLoaded
                            )
                        }
                    }

                    "lifetime" -> {
                        val id = productId
                        val onPriceLoaded = ConnectSuccessPriceUpdater(this)
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The constructed object is invoked at once through its invoke
                            // operator, inside the coroutine.
                            ChromeCastVolumeUpAction(
                                id,
                                this@ConnectSuccessPaywallActivity,
                                onPriceLoaded
                            )()
                        }
                    }
                }
                // Cleared as soon as the load is started, before the price arrives, so the shake
                // loop keeps running.
                loadFailed = false
            }
        }
    }


    /**
     * Does nothing if no layout has been inflated yet, so it must run after onShowPaywall to
     * attach any listener. Each variant wires exit, Continue and reload. Variants 4, 5 and 6 also
     * wire terms and privacy links and show the billing overlay before purchasing, and variant 1
     * does neither.
     */
    override fun bindClickListeners() {
        if (!::paywallBinding.isInitialized) return
        when (val binding = paywallBinding) {
            is ConnectSuccessBinding -> {
                setTouchCancel(binding.imgExit) {

                    if (fromOnboarding) {
                        Analytics.instance!!.logEvent("PaywallCSOnboarding_Close_Clicked")
                    } else {
                        Analytics.instance!!.logEvent("PaywallCSInApp1_Close_Clicked")
                    }

                    closePaywall(false)
                }

                setTouchCancel(binding.btnContinue) {
                    // Every Continue handler first checks canPurchase, then logs the shared event
                    // followed by the variant-specific one, then dispatches on purchaseType.
                    if (!canPurchase) return@setTouchCancel
                    logContinueClicked()
                    if (fromOnboarding) {
                        Analytics.instance!!.logEvent("PaywallCSOnboarding_Clicked")
                    } else {
                        Analytics.instance!!.logEvent("PaywallCSInApp1_Clicked")
                    }
                    when (purchaseType) {
                        "sub" -> {
                            purchaseSubscription(productId)
                        }

                        "lifetime" -> {
                            purchaseLifetime(productId)
                        }
                    }
                }
                // Reload re-runs billing setup instead of calling initValueIAP directly, so a dead
                // network is detected first.
                setTouchCancel(binding.reloadLayout.btnReload) {
                    reloadBilling()
                }
            }

            is ConnectSuccessBinding2 -> {
                setTouchCancel(binding.imgExit) {

                    if (fromOnboarding) {
                        Analytics.instance!!.logEvent("PaywallCSOnboarding4_Close_Clicked")
                    } else {
                        Analytics.instance!!.logEvent("PaywallCSInApp4_Close_Clicked")
                    }

                    closePaywall(false)
                }

                setTouchCancel(binding.btnContinue) {
                    if (!canPurchase) return@setTouchCancel
                    showBillingLoading()
                    logContinueClicked()

                    if (fromOnboarding) {
                        Analytics.instance!!.logEvent("PaywallCSOnboarding4_Clicked")
                    } else {
                        Analytics.instance!!.logEvent("PaywallCSInApp4_Clicked")
                    }

                    when (purchaseType) {
                        "sub" -> {
                            purchaseSubscription(productId)
                        }

                        "lifetime" -> {
                            purchaseLifetime(productId)
                        }
                    }
                }
                setTouchCancel(binding.reloadLayout.btnReload) {
                    reloadBilling()
                }
                setTouchCancel(binding.tvTerm) {
                    openUrl("https://docs.example/policy/terms-conditions/remote-tv-android")
                }

                setTouchCancel(binding.tvPrivacy) {
                    openUrl("https://docs.example/policy/privacy-policy/remote-tv-android")
                }
            }

            is ConnectSuccessLayoutVariantC -> {
                setTouchCancel(binding.imgExit) {

                    if (fromOnboarding) {
                        Analytics.instance!!.logEvent("PaywallCSOnboarding5_Close_Clicked")
                    } else {
                        Analytics.instance!!.logEvent("PaywallCSInApp5_Close_Clicked")
                    }

                    closePaywall(false)
                }

                setTouchCancel(binding.btnContinue) {
                    if (!canPurchase) return@setTouchCancel
                    showBillingLoading()
                    logContinueClicked()

                    if (fromOnboarding) {
                        Analytics.instance!!.logEvent("PaywallCSOnboarding5_Clicked")
                    } else {
                        Analytics.instance!!.logEvent("PaywallCSInApp5_Clicked")
                    }

                    when (purchaseType) {
                        "sub" -> {
                            purchaseSubscription(productId)
                        }

                        "lifetime" -> {
                            purchaseLifetime(productId)
                        }
                    }
                }
                setTouchCancel(binding.reloadLayout.btnReload) {
                    reloadBilling()
                }
                setTouchCancel(binding.tvTerm) {
                    openUrl("https://docs.example/policy/terms-conditions/remote-tv-android")
                }

                setTouchCancel(binding.tvPrivacy) {
                    openUrl("https://docs.example/policy/privacy-policy/remote-tv-android")
                }
            }

            is ConnectSuccessLayoutVariantD -> {
                setTouchCancel(binding.imgExit) {

                    if (fromOnboarding) {
                        Analytics.instance!!.logEvent("PaywallCSOnboarding6_Close_Clicked")
                    } else {
                        Analytics.instance!!.logEvent("PaywallCSInApp6_Close_Clicked")
                    }

                    closePaywall(false)
                }

                setTouchCancel(binding.btnContinue) {
                    if (!canPurchase) return@setTouchCancel
                    showBillingLoading()
                    logContinueClicked()

                    if (fromOnboarding) {
                        Analytics.instance!!.logEvent("PaywallCSOnboarding6_Clicked")
                    } else {
                        Analytics.instance!!.logEvent("PaywallCSInApp6_Clicked")
                    }
                    when (purchaseType) {
                        "sub" -> {
                            purchaseSubscription(productId)
                        }

                        "lifetime" -> {
                            purchaseLifetime(productId)
                        }
                    }
                }
                setTouchCancel(binding.reloadLayout.btnReload) {
                    reloadBilling()
                }
                setTouchCancel(binding.tvTerm) {
                    openUrl("https://docs.example/policy/terms-conditions/remote-tv-android")
                }

                setTouchCancel(binding.tvPrivacy) {
                    openUrl("https://docs.example/policy/privacy-policy/remote-tv-android")
                }
            }
        }
    }

    /**
     * Null or any unknown period yields an empty string, so the price template is filled with no
     * period text.
     */
    fun getPeriodName(period: String?): String {
        return when (period) {
            "week" -> getString(R.string.week)

            "month" -> getString(R.string.month)

            "year" -> getString(R.string.year)

            else -> {
                ""
            }
        }
    }

    // Set giá trong strings.xml va show len man hinh paywall
    fun setSubscriptionPrice(price: String, fallbackPrice: String, trialPrice: String) {
        // The fallback price wins whenever it is non-empty. With price "$4.99" and fallback "",
        // the text uses "$4.99". The template is resolved before the binding check, so it runs
        // even when nothing gets displayed.
        val periodText = getPeriodName(period)
        val content = getString(
            R.string.text_content_price_paywall_success,
            fallbackPrice.ifEmpty { price },
            periodText
        )

        if (!::paywallBinding.isInitialized) return
        when (val binding = paywallBinding) {
            is ConnectSuccessBinding -> {
                // A non-empty trial price switches to the trial template and relabels the button.
                // Layout 1 never resets the label when there is no trial, unlike the other three.
                val finalContent = if (trialPrice.isNotEmpty()) {
                    getString(
                        R.string.text_content_price_paywall_success_trial,
                        trialPrice,
                        fallbackPrice.ifEmpty { price },
                        periodText
                    ).also {
                        binding.txtContinue.text = getString(R.string.start_free_trial)
                    }
                } else {
                    content
                }

                // Only layout 1 bolds the price. Layouts 4, 5 and 6 get plain text.
                val spannable = makeBoldSpan(
                    finalContent,
                    fallbackPrice.ifEmpty { price })
                binding.tvContentPrice.text = spannable
            }

            is ConnectSuccessBinding2 -> {
                val finalContent = if (trialPrice.isNotEmpty()) {
                    binding.txtContinue.text = getString(R.string.try_for_free)
                    getString(
                        R.string.txt_des_price_con_ss_4_trial,
                        trialPrice,
                        fallbackPrice.ifEmpty { price },
                        periodText
                    )
                } else {
                    binding.txtContinue.text = getString(R.string._continue)
                    content
                }

                binding.tvContentPrice.text = finalContent
            }

            is ConnectSuccessLayoutVariantC -> {
                val finalContent = if (trialPrice.isNotEmpty()) {
                    binding.txtContinue.text = getString(R.string.try_for_free)
                    getString(
                        R.string.txt_des_price_con_ss_4_trial,
                        trialPrice,
                        fallbackPrice.ifEmpty { price },
                        periodText
                    )
                } else {
                    binding.txtContinue.text = getString(R.string._continue)
                    content
                }

                binding.tvContentPrice.text = finalContent
            }

            is ConnectSuccessLayoutVariantD -> {
                val finalContent = if (trialPrice.isNotEmpty()) {
                    binding.txtContinue.text = getString(R.string.try_for_free)
                    getString(
                        R.string.txt_des_price_con_ss_4_trial,
                        trialPrice,
                        fallbackPrice.ifEmpty { price },
                        periodText
                    )
                } else {
                    binding.txtContinue.text = getString(R.string._continue)
                    content
                }

                binding.tvContentPrice.text = finalContent
            }
        }
    }

    // Set giá trong strings.xml va show len man hinh paywall
    fun setLifetimePrice(price: String) {
        // Lifetime text has no period or trial. The same bold span is applied in all four layouts.
        val content = getString(
            R.string.text_content_price_paywall_success_lifetime,
            price
        )

        if (!::paywallBinding.isInitialized) return
        when (val binding = paywallBinding) {
            is ConnectSuccessBinding -> {
                val spannable = makeBoldSpan(
                    content,
                    price
                )
                binding.tvContentPrice.text = spannable
            }

            is ConnectSuccessBinding2 -> {
                val spannable = makeBoldSpan(
                    content,
                    price
                )
                binding.tvContentPrice.text = spannable
            }

            is ConnectSuccessLayoutVariantC -> {
                val spannable = makeBoldSpan(
                    content,
                    price
                )
                binding.tvContentPrice.text = spannable
            }

            is ConnectSuccessLayoutVariantD -> {
                val spannable = makeBoldSpan(
                    content,
                    price
                )
                binding.tvContentPrice.text = spannable
            }
        }
    }

    //click subscription
    private fun purchaseSubscription(productId: String?) {
        // Null or empty IDs are dropped silently. The handler receives both the activity and the
        // ID, so the result can be matched to this product.
        if (productId.isNullOrEmpty()) return
        BillingManager.instance!!.checkSubscriptionPurchase(
            productId, false,
            ConnectSuccessPurchaseHandler(this, productId)
        )
    }


    //click lifetime
    private fun purchaseLifetime(productId: String) {
        // Runs a purchase query through BillingManager with a callback bound to this activity and
        // product, rather than starting a subscription flow.
        if (productId.isEmpty()) return
        BillingManager.instance!!
            .queryPurchases(
                false,
                ConnectSuccessPurchaseCallback(this, productId), productId
            )
    }

    private fun logContinueClicked() {
        // Shared Continue events, logged before the layout-specific event in each click handler.
        if (fromOnboarding) {
            trackEvent(
                "PaywallCSOnb_Continue_Clicked"
            )
        } else {
            trackEvent(
                "PaywallCSInApp_Clicked"
            )
        }

    }

    // Reload lại billing
    fun reloadBilling() {
        // Offline reuses showLoadFailure, so the outcome still depends on loaded. With loaded
        // true, that means another delayed retry rather than the reload layout.
        if (!networkUtils.isOnline(this)) {
            binding.rlProgressLoading.visibility = View.GONE
            showLoadFailure()
            return
        }
        binding.rlProgressLoading.visibility = View.VISIBLE
        canPurchase = false
        // Unlike setupPaywall, the readiness result goes to a ConnectSuccessStateCallback object
        // rather than an inline lambda.
        BillingManager.instance!!.initializeBilling(
            application,
            this@ConnectSuccessPaywallActivity,
            source,
            controller = ConnectSuccessStateCallback(this)
        )
    }

    // Handle lắng nghe quá trình thanh toán có thành công hay ko
    fun handlePurchaseResult(isSubscribed: Boolean) {
        // This can arrive from billing listeners after the activity is gone. Returning early
        // avoids touching views or finishing a dead activity.
        if (!isAlive()) return

        if (isSubscribed) {
            // A null period stays null and becomes "None" below. An empty period falls back to
            // purchaseType, so "" with type "lifetime" logs "lifetime".
            val periodName = period?.ifEmpty { purchaseType }
            // Firebase event names are limited in length
            var eventName = "IAP_$productId".replace("remote9", "").replace("test", "")
            if (eventName.length > 36) {
                eventName = eventName.replace("_", "")
            }
            // Micro-units to a decimal amount: 4_990_000 becomes 4.99.
            val price = priceMicros / 1_000_000.0
            val bundle = Bundle().apply {
                putDouble("value", price)
                putString(
                    "currency",
                    currency
                )
                putString("item_id", productId)
            }
            // The same bundle is sent under the product event and the generic event. It is also
            // sent under a year or week event, chosen by substring, and "year" is checked first.
            Analytics.shared().firebaseAnalytics
                ?.logEvent(eventName, bundle)
            Analytics.shared().firebaseAnalytics
                ?.logEvent(
                    "purchase_custom", bundle
                )
            if (productId.contains("year")) {
                Analytics.shared().firebaseAnalytics
                    ?.logEvent(
                        "purchase_year", bundle
                    )
            } else if (productId.contains("week")) {
                Analytics.shared().firebaseAnalytics
                    ?.logEvent(
                        "purchase_week", bundle
                    )
            }
            trackPurchase(
                periodName
                    ?: "None",
                productId
            )
            // In onboarding, only plan options 1, 4, 5 and 6 log a pack event. Any other stored
            // value logs nothing here. In-app always logs the generic pack event and then the
            // variant-specific one.
            if (fromOnboarding) {
                when (PreferencesHelper.preferences!!.getInt(
                    "PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_ONBOARD", 1
                )) {
                    1 -> {
                        Analytics.shared().logEventWithValue(
                            "PaywallCSOnboarding_Pack_Param",
                            "PaywallCSOnboarding_Purchase", "PaywallCSOnboarding..." + periodName + "..." + productId
                        )
                    }

                    4 -> {
                        Analytics.shared().logEventWithValue(
                            "PaywallCSOnboarding4_Pack_Param",
                            "PaywallCSOnboarding4_Purchase", "PaywallCSOnboarding4..." + periodName + "..." + productId
                        )
                    }

                    5 -> {
                        Analytics.shared().logEventWithValue(
                            "PaywallCSOnboarding5_Pack_Param",
                            "PaywallCSOnboarding5_Purchase", "PaywallCSOnboarding5..." + periodName + "..." + productId
                        )
                    }

                    6 -> {
                        Analytics.shared().logEventWithValue(
                            "PaywallCSOnboarding6_Pack_Param",
                            "PaywallCSOnboarding6_Purchase", "PaywallCSOnboarding6..." + periodName + "..." + productId
                        )
                    }

                }
            } else {

                Analytics.shared().logEventWithValue(
                    "PaywallCSInApp_Pack_Param",
                    "PaywallCSInApp_Purchase", "PaywallCSInApp..." + periodName + "..." +
                            productId
                )

                when (PreferencesHelper.preferences!!.getInt(
                    "PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_INAPP",
                    1
                )) {
                    1 -> {
                        Analytics.shared().logEventWithValue(
                            "PaywallCSInApp1_Pack_Param",
                            "PaywallCSInApp1_Purchase", "PaywallCSInApp1..." + periodName + "..." +
                                    productId
                        )
                    }

                    4 -> {

                        Analytics.shared().logEventWithValue(
                            "PaywallCSInApp4_Pack_Param",
                            "PaywallCSInApp4_Purchase", "PaywallCSInApp4..." + periodName + "..." + productId
                        )
                    }

                    5 -> {
                        Analytics.shared().logEventWithValue(
                            "PaywallCSInApp5_Pack_Param",
                            "PaywallCSInApp5_Purchase", "PaywallCSInApp5..." + periodName + "..." + productId
                        )
                    }

                    6 -> {
                        Analytics.shared().logEventWithValue(
                            "PaywallCSInApp6_Pack_Param",
                            "PaywallCSInApp6_Purchase", "PaywallCSInApp6..." + periodName + "..." + productId
                        )
                    }

                }
            }
        }
        if (fromOnboarding) {
            // The plan option is read again at this point, so it reports the stored value now,
            // which is the same key that chose the layout in onShowPaywall.
            val planOption = PreferencesHelper.preferences!!.getInt(
                "PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_ONBOARD", 1
            )
            Analytics.instance!!.logEventWithValue(
                "PaywallCSOnb_Purchase_Success", "PurchaseUI", planOption
            )
            
        } else {
            // Ghi log thành công mua gói trong tính năng Connect luôn kèm planOption tương ứng InApp
            val planOption = PreferencesHelper.preferences!!.getInt(
                "PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_INAPP", 1
            )
            Analytics.instance!!.logEventWithValue(
                "PaywallCSInApp_Purchase_Success",
                "PurchaseUI",
                planOption
            )
            
        }

        toastCustom(
            getString(R.string.item_purchased),
            true
        )

        // The purchased flag is written inside the delayed block, just before finishing. From
        // onboarding, the activity finishes with result 2001, distinct from the 2000 and 2002
        // close codes.
        postDelayed(300L) {
            PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).apply()
            if (fromOnboarding) {
                setResult(2001)
            }
            finish()
        }
    }

    fun makeBoldSpan(
        content: String,
        price: String
    ): SpannableString {
        // Bolds only the first occurrence of price. In "Only $4.99/week" with price "$4.99", the
        // start is 5 and the end is 10, inside length 15, so those five characters become bold.
        val spannableString = SpannableString(content)
        val boldStart = content.indexOf(price)
        val boldEnd = boldStart + price.length
        // The span is added only when the price is found and ends before the last character. If
        // the price is missing or closes the string, the text is returned unstyled.
        if (boldStart >= 0
            && boldEnd < content.length
        ) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStart,
                boldEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    private fun openUrl(url: String) {
        // Shows the same "no browser" toast both when no activity can handle the VIEW intent and
        // when starting it throws.
        try {
            val urlIntent = Intent(
                "android.intent.action.VIEW"
            )
            urlIntent.data = Uri.parse(url)
            if (urlIntent.resolveActivity(packageManager) != null) {
                startActivity(urlIntent)
            } else {
                toast(
                    getString(R.string.not_browser)
                )
            }
        } catch (e: Exception) {
            toast(
                getString(R.string.not_browser)
            )
        }
    }

    fun shakeView(view: View) {
        // Invisible or gone buttons are never animated. clearAnimation stops any shake still
        // running before a fresh animation is loaded.
        if (view.visibility != View.VISIBLE) return
        view.clearAnimation()
        val shake =
            AnimationUtils.loadAnimation(this, R.anim.shake_continue)
        view.startAnimation(shake)
        view.alpha = 1f
        shake.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                
            }

            // Loops with a 1-second pause between runs for as long as the button is visible and no
            // load failure is showing. Otherwise it makes the button transparent and invisible,
            // ending the loop. The isAlive check stops the loop once the activity is gone.
            override fun onAnimationEnd(animation: Animation?) {
                postDelayed(1000L) {
                    if (!isAlive()) return@postDelayed
                    if (view.visibility == View.VISIBLE && !loadFailed) {
                        view.startAnimation(shake)
                    } else {
                        view.alpha = 0f
                        view.makeInvisible()
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
                
            }
        })
    }
}
