/*
 * Runs a paywall screen that shows the price of the first IAP config with isShow set and starts a
 * purchase for it. initView first shows cached remote prices from BillingManager, then initializes
 * billing with LoadIapCallback, while loadIapConfig fetches live prices on an IO coroutine.
 * Failures go through handleLoadFailed, which either schedules RetryLoadAction or shows the reload
 * layout. Continue starts a subscription or lifetime purchase depending on the config type.
 * Results arrive through the listener set in onResume and go to onPurchaseResult. The flags
 * canPurchase, canRetry and isLoadFailed gate taps, retries and the button shake.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import base.BaseActivity
import callbacks.BuyLifetimeCallback
import callbacks.LifetimePriceCallback
import callbacks.LifetimePriceLoader
import callbacks.LoadIapCallback
import callbacks.ReloadIapCallback
import callbacks.RetryLoadAction
import callbacks.SubsPriceCallback
import callbacks.SubsPriceLoader
import callbacks.SubscribeCallback
import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper
import databinding.ActivityConnectSuccessPaywallNewBinding
import app.remote.view.hideView
import app.remote.view.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.appopen.AppListener
import app.remote.view.setOnClickAction
import model.DeviceState

class ConnectSuccessPaywallNewActivity : BaseActivity<ActivityConnectSuccessPaywallNewBinding>() {

    companion object {
        const val RESULT_NONE = 0
    }

    /**
     * Read from the IS_CONNECT_FROM_ONBOARDING extra; it picks the screen name, the analytics
     * event names and whether a result code is set on close.
     */
    var isFromOnboarding: Boolean = false
    var iapConfig: IapConfig? = null
    /**
     * Read by ShakeEndAction, which stops the Continue shake once loading has failed.
     */
    var isLoadFailed: Boolean = false
    /**
     * Only initView clears this, when there is no network, so handleLoadFailed then shows the
     * failure state at once instead of scheduling a retry.
     */
    var canRetry = true
    var screenName: String = "CONNECT_SUCCESS_INAPP"
    var selectedPackage: String = ""
    var productId = ""
    /**
     * Set by showSubPrice (to the config time) or showLifetimePrice ("Lifetime") and only used in
     * the purchase analytics values.
     */
    var packType: String = "None"
    /**
     * Continue taps do nothing while this is false; it is cleared before each initializeBilling
     * call.
     */
    var canPurchase = true
    /**
     * Stored preference value: 1 labels the button "continue" and any other value "access_now",
     * and the same choice is logged on purchase.
     */
    var txtPurchaseRandom = 1

    /**
     * Uses the first config with isShow set; with no such config, or a null productID, nothing
     * changes, including isLoadFailed.
     */
    fun loadIapConfig() {
        val config: IapConfig? = BillingManager.instance!!.getIapConfigs().firstOrNull {
            it.isShow
        }
        if (config != null) {
            iapConfig = config
            val id = config.productID
            if (id != null) {
                productId = id
                binding.group.visibility = View.VISIBLE
                binding.layoutLoadFailIap.layout.visibility = View.GONE
                // Types other than "sub" and "lifetime" start no price loader, but isLoadFailed is
                // still reset below.
                when (iapConfig?.type) {
                    "sub" -> {
                        // The price query runs on Dispatchers.IO so it stays off the main thread;
                        // the callback gets this activity to report the price.
                        lifecycleScope.launch(Dispatchers.IO) {
                            SubsPriceLoader(productId, this@ConnectSuccessPaywallNewActivity, SubsPriceCallback(this@ConnectSuccessPaywallNewActivity)).load()
                        }
                    }
                    "lifetime" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            LifetimePriceLoader(productId, this@ConnectSuccessPaywallNewActivity, LifetimePriceCallback(this@ConnectSuccessPaywallNewActivity)).load()
                        }
                    }
                }
                isLoadFailed = false
            }
        }
    }

    fun reloadIap() {
        if (networkUtils.isNetworkAvailable(this)) {
            // Blocks purchases until the reinitialized billing reports back through
            // ReloadIapCallback.
            canPurchase = false
            BillingManager.instance!!.initializeBilling(application, this, screenName, controller = ReloadIapCallback(this))
        } else {
            handleLoadFailed()
        }
    }

    // Shows the failure state once retrying is no longer allowed, otherwise retries after a delay
    fun handleLoadFailed() {
        if (!canRetry) {
            showFailed(getString(R.string.load_failed))
            binding.group.hideView()
            binding.layoutLoadFailIap.layout.visibility = View.VISIBLE
            isLoadFailed = true
        } else {
            runDelayed(2000, RetryLoadAction(this))
        }
    }

    override fun initData() {
        // Creates the BillingManager singleton if missing, because later code dereferences
        // BillingManager.instance with !!.
        if (BillingManager.instance == null) BillingManager.instance = BillingManager()
        isFromOnboarding = intent.extras?.getBoolean("IS_CONNECT_FROM_ONBOARDING", false) ?: false
        screenName = if (isFromOnboarding) {
            "CONNECT_SUCCESS_ONBOARDING"
        } else {
            "CONNECT_SUCCESS_INAPP"
        }

        txtPurchaseRandom = PreferencesHelper.preferences!!.getInt("PREFS_TXT_PURCHASE_SUCCESS", 1)
    }

    override fun initListener() {
        // Closing from onboarding returns result code 2000, the same as the back button; other
        // entries just finish.
        binding.imgExit.setOnClickAction {
            if (isFromOnboarding) {
                Analytics.Holder.instance.logEvent("PaywallCSOnboarding_Close_Clicked")
            } else {
                Analytics.Holder.instance.logEvent("PaywallCSInApp_Close_Clicked")
            }
            if (isFromOnboarding) {
                setResult(2000)
                finish()
            } else {
                finish()
            }
        }

        binding.btnContinue.setOnClickAction {
            if (canPurchase) {
                if (isFromOnboarding) {
                    Analytics.Holder.instance.logEvent("PaywallCSOnboarding_Clicked")
                } else {
                    Analytics.Holder.instance.logEvent("PaywallCSInApp_Clicked")
                }

                // The purchase path is chosen by the config type: "sub" checks the subscription,
                // "lifetime" queries purchases. Null or empty product ids and other types start
                // nothing.
                when (iapConfig?.type) {
                    "sub" -> {
                        iapConfig?.let { config ->
                            config.productID?.let {
                                if (it.isNotEmpty()) {
                                    BillingManager.instance!!.checkSubscriptionPurchase(it, false, SubscribeCallback(this, it))
                                }
                            }
                        }
                    }
                    "lifetime" -> {
                        iapConfig?.let { config ->
                            config.productID?.let {
                                if (it.isNotEmpty()) {
                                    BillingManager.instance!!.queryPurchases(false, BuyLifetimeCallback(this, it), it)
                                }
                            }
                        }
                    }
                }
            }
        }

        binding.layoutLoadFailIap.btnReload.setOnClickAction {
            reloadIap()
        }
    }

    override fun initView() {
        if (isFromOnboarding) {
            Analytics.Holder.instance.logEvent("PaywallCSOnboarding_Show")
        } else {
            Analytics.Holder.instance.logEvent("PaywallCSInApp_Show")
        }
        // The content fades in over 300 ms.
        setFullScreen(this)
        binding.background.loadImage(R.drawable.img_bg_onboard_new)
        binding.imgBg.loadImage(R.drawable.img_bg_connect_ss_new)

        if (txtPurchaseRandom == 1) {
            binding.txtContinue.text = getString(R.string._continue)
        } else {
            binding.txtContinue.text = getString(R.string.access_now)
        }

        binding.layoutContent.animate().alpha(1f).setDuration(300).start()
        if (networkUtils.isNetworkAvailable(this)) {
            // Shows the prices cached in BillingManager for this screen before billing is ready,
            // so text appears without waiting; a null triple leaves the default text.
            val temp: Triple<String, String, String>? = if (screenName == "CONNECT_SUCCESS_ONBOARDING") {
                BillingManager.instance!!.iapRemoteOnboarding
            } else {
                BillingManager.instance!!.iapRemoteInApp
            }
            temp?.let { triple ->
                val item: IapConfig? = BillingManager.instance!!.getIapConfigs().firstOrNull {
                    it.isShow
                }
                item?.run {
                    type.let { type ->
                        val first = triple.first
                        val second = triple.second
                        val third = triple.third

                        // The triple parts go to showSubPrice as (first, second, third), while the
                        // lifetime price uses only first.
                        when (type) {
                            "sub" -> {
                                showSubPrice(first, second, third)
                            }
                            "lifetime" -> {
                                showLifetimePrice(first)
                            }
                        }
                    }
                }
            }

            // Purchases stay blocked until LoadIapCallback reports back from initializeBilling.
            canPurchase = false
            BillingManager.instance!!.initializeBilling(application, this, screenName, controller = LoadIapCallback(this))
        } else {
            // not network
            canRetry = false
            handleLoadFailed()
        }

        // The exit button appears only after 3000 ms.
        runDelayed(3000) {
            binding.imgExit.visibility = View.VISIBLE
        }
    }

    /**
     * s1 overrides s0 when non-empty, and a non-empty s2 switches to the trial text and the "start
     * free trial" label. Example: ("$9.99", "$4.99", "3 days") uses "$4.99" in the trial template,
     * and ("$9.99", "", "") uses "$9.99" in the plain template.
     */
    fun showSubPrice(s0: String, s1: String, s2: String) {
        var s = s0
        if (s1.isNotEmpty()) {
            s = s1
        }
        packType = iapConfig?.time ?: "None"
        val sleek: String
        if (s2.isNotEmpty()) {
            sleek = getString(R.string.text_content_price_paywall_success_trial,
                s2, s, getTimeLabel(iapConfig?.time)
            )
            binding.txtContinue.text = getString(R.string.start_free_trial)
        } else {
            sleek = getString(R.string.text_content_price_paywall_success,
                s, getTimeLabel(iapConfig?.time)
            )
        }
        binding.tvContentPrice.text = highlightPrice(sleek, s)
    }

    /**
     * Returns an empty string for null or any value other than week, month or year.
     */
    fun getTimeLabel(s: String?): String {
        var type = ""
        when(s) {
            "week" -> type = getString(R.string.week)
            "month" -> type = getString(R.string.month)
            "year" -> type = getString(R.string.year)
        }
        return type
    }

    fun showLifetimePrice(s: String) {
        val sleek = getString(R.string.text_content_price_paywall_success_lifetime,
            s
        )
        binding.tvContentPrice.text = highlightPrice(sleek, s)
        packType = "Lifetime"
    }

    /**
     * Bolds the first occurrence of price in des. Example: des "Only $4.99/week" and price "$4.99"
     * give start 5 and end 10. If price is absent, indexOf returns -1 and no span is added.
     */
    fun highlightPrice(des: String, price: String): SpannableString {
        val spannable = SpannableString(des)
        val priceStart: Int = des.indexOf(price)
        val priceEnd: Int = priceStart + price.length
        if (priceStart >= 0 && priceEnd <= des.length) {
            val span = StyleSpan(Typeface.BOLD)
            spannable.setSpan(span, priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    override fun onPairingRequired() {

    }

    override fun onCancelPairing() {

    }

    override fun onConnectFailed(device: ConnectableDevice?, status: DeviceState?) {

    }

    override fun onConnecting() {

    }

    override fun onConnected() {

    }

    /**
     * Besides hiding the loader, this drops and nulls the shared AppListener.listeners list.
     */
    override fun onDisconnected() {
        hideLoading()
        AppListener.listeners?.clear()
        AppListener.listeners = null
    }

    override fun onScanFinished() {

    }

    override fun onBackPressed() {
        if (isFromOnboarding) {
            setResult(2000)
            finish()
        } else {
            finish()
        }
    }

    override fun inflateBinding() = ActivityConnectSuccessPaywallNewBinding.inflate(LayoutInflater.from(this))

    /**
     * isAlive guards against a result arriving after the activity is gone.
     */
    fun onPurchaseResult(isBuy: Boolean) {

        if (!isAlive()) return

        if (isBuy) {
            val packLog: String = packType
            // Example: product id "remote9_test_weekly" gives "IAP_remote9_test_weekly", then
            // "IAP__test_weekly", then "IAP___weekly". Underscores are only removed when the name
            // is longer than 36 characters.
            var idParamItemPaywall = "IAP_$productId"
            idParamItemPaywall = idParamItemPaywall.replace("remote9", "")
            idParamItemPaywall = idParamItemPaywall.replace("test", "")
            Analytics.Holder.instance.logEvent(if (idParamItemPaywall.length > 36) {
                idParamItemPaywall.replace("_", "")
            } else {
                idParamItemPaywall
            })
            Analytics.Holder.instance.logEventWithValue("PaywallCS_Txt_Btn_Purchase_Param",
                "Txt_Btn_Purchase",
                if (txtPurchaseRandom == 1) {
                    "continue"
                } else {
                    "access_now"
                }
            )
            if (isFromOnboarding) {
                Analytics.Holder.instance.logEventWithValue("PaywallCSOnboarding_Pack_Param",
                    "PaywallCSOnboarding_Purchase",
                    "PaywallCSOnboarding...$packLog...$productId"
                )
            } else {
                Analytics.Holder.instance.logEventWithValue("PaywallCSInApp_Pack_Param",
                    "PaywallCSInApp_Purchase",
                    "PaywallCSInApp...$packLog...$productId"
                )
            }
        }

        // The success message and the delayed close run whether or not isBuy is true; only the
        // analytics above depend on it.
        showSuccess(getString(R.string.item_purchased), true)
        // After 300 ms it stores PREFS_PURCHASED and finishes, returning 2001 to onboarding
        // callers.
        runDelayed(300) {
            PreferencesHelper.preferences!!.edit { putBoolean("PREFS_PURCHASED", true) }
            if (isFromOnboarding) {
                setResult(2001)
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        startShakeAnimation(
            binding.btnContinue
        )
        // Reinstalled on every resume, so this activity receives purchase results while it is in
        // front. runOnUiThread makes onPurchaseResult touch views on the main thread.
        BillingManager.instance!!.setPurchaseListener { isSuccess, idProduct, purchases ->
            runOnUiThread {
                onPurchaseResult(isSuccess)
            }
        }
    }

    /**
     * Only visible views shake. clearAnimation stops a running shake first, so repeated resumes do
     * not stack animations.
     */
    fun startShakeAnimation(view: View) {
        if (view.visibility != View.VISIBLE) return

        view.clearAnimation()
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake_continue)
        view.startAnimation(shake)
        view.alpha = 1f
        shake.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // Each pass ends by scheduling ShakeEndAction after 1000 ms, which replays the same
            // Animation, so the button shakes in a loop.
            override fun onAnimationEnd(animation: Animation) {
                runDelayed(1000,
                    ShakeEndAction(
                        this@ConnectSuccessPaywallNewActivity,
                        view,
                        shake
                    )
                )
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }
}
