/*
 * Runs a paywall screen that offers one in-app product, either a subscription or a lifetime
 * purchase. The paywall layout is inflated from a stub and analytics are logged. startPurchase
 * initializes billing when the network is up. handleLoadState either shows a failure layout or,
 * after a delay, calls bindIapConfig, which picks the visible product and loads its details on a
 * background coroutine. onResume registers the purchase listener that feeds trackPurchase, which
 * logs events, stores the purchased flag and leaves through exitOrFinish; finish reports
 * RESULT_OK.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import analytics.Analytics

import base.BaseActivity

import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

import model.DeviceState

import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper

import databinding.ActivityHappyMonthlyPaywallBinding
import databinding.LayoutPaywallHappyMonthlyBinding

import app.remote.view.hideView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.paywall.LifetimeCallback
import app.paywall.PurchaseCallback
import app.paywall.SubscriptionCallback
import app.paywall.loadLifetime
import app.paywall.loadSubscription
import app.ads.appopen.AppListener

class HappyMonthlyPaywallActivity : BaseActivity<ActivityHappyMonthlyPaywallBinding>() {
    /**
     * Cleared by startPurchase when offline; once it is false, handleLoadState shows the failure
     * layout instead of scheduling another bind.
     */
    var canRetry = true
    /**
     * Set from the chosen config in bindIapConfig; used to load product details and to build
     * purchase event names.
     */
    var productId = ""
    /**
     * Embedded in the purchase event value that trackPurchase logs.
     */
    var source = "None"
    var pendingPlan: String = ""
    var iapConfig: IapConfig? = null
    /**
     * True after the failure layout is shown; it stops the button's shake loop, and a
     * bindIapConfig that finds a product resets it.
     */
    var loadFailed = false
    var canStartPurchase = true
    /**
     * Null until the paywall stub inflates; every UI access goes through ?. so calls made earlier
     * do nothing.
     */
    var paywallBinding: LayoutPaywallHappyMonthlyBinding? = null

    override fun inflateBinding(): ActivityHappyMonthlyPaywallBinding {
        return ActivityHappyMonthlyPaywallBinding.inflate(LayoutInflater.from(this))
    }

    override fun onViewsReady() {
    }

    override fun onBackAction() {
        exitOrFinish()
    }

    /**
     * At the task root no screen of this task lies behind this one, so instead of finishing it
     * hides the spinner and calls openHome(false).
     */
    fun exitOrFinish() {
        if (isTaskRoot) {
            showProgress(false)
            openHome(false)
        } else
            finish()
    }

    override fun onAdClosed() {
    }

    override fun onStartLoad() {
        // The plan loads once the paywall layout is inflated.
        startPurchase()
    }

    /**
     * Logs a notification click only when launched with IS_FROM_NOTIFY true, then always logs the
     * show event; Analytics.instance is created on first use at each call site.
     */
    override fun inflatePaywallLayout() {
        if (intent?.getBooleanExtra("IS_FROM_NOTIFY", false) == true) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("Monday_Notification_Clicked")
        }

        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("PaywallMonday_Show")

        binding.paywall.layoutResource = R.layout.layout_paywall_happy_monthly
        // The listener is set before inflate(), so paywallBinding is filled in by the time
        // inflate() returns.
        binding.paywall.setOnInflateListener { _, inflated ->
            paywallBinding = LayoutPaywallHappyMonthlyBinding.bind(inflated)
        }
        binding.paywall.inflate()
    }

    override fun onDeviceChanged(device: ConnectableDevice?, state: DeviceState?) {
    }

    override fun onAdsLoaded() {
    }

    override fun onAdLoadFailed() {
    }

    override fun onAdShowed() {
    }

    /**
     * Besides releasing this screen's listeners, empties and drops the shared AppListener list.
     */
    override fun onDestroyCleanup() {
        releaseListeners()
        AppListener.listeners?.clear()
        AppListener.listeners = null
    }

    override fun onBackPressed() {
        exitOrFinish()
    }

    override fun finish() {
        // Every finish, including one reached from back, reports RESULT_OK to the caller.
        setResult(RESULT_OK)
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume: restarts the button shake and registers the purchase listener
        // again. The listener switches to the UI thread because trackPurchase touches views.
        paywallBinding?.btnStart?.shakeView()
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        BillingManager.instance!!.setPurchaseListener { resSuccess, productIdPurchased, _ ->
            runOnUiThread {
                trackPurchase(resSuccess)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun FrameLayout.shakeView() {
        if (visibility != View.VISIBLE) return

        clearAnimation()
        val shakeAnim = AnimationUtils.loadAnimation(
            this@HappyMonthlyPaywallActivity,
            R.anim.shake_continue
        )
        startAnimation(shakeAnim)
        alpha = 1f
        shakeAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                val view = this@shakeView
                val animin = shakeAnim
                runDelayed(1000L) {
                    // The delayed block can run after the activity is gone, so it checks first.
                    if (isActivityAlive()) {
                        if (view.visibility == View.VISIBLE && !loadFailed)
                            view.startAnimation(animin)
                        else {
                            view.alpha = 0f
                            view.hideView()
                        }
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    fun showProgress(isShow: Boolean) {
        paywallBinding?.rlProgressLoading?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Example: when offline, startPurchase clears canRetry, so this shows a toast and the failure
     * layout and sets loadFailed; with canRetry still true, it calls bindIapConfig after 2000 ms.
     */
    fun handleLoadState() {
        if (!canRetry) {
            showToast(getString(R.string.load_failed))
            paywallBinding?.apply {
                showProgress(false)
                tvValueIap.hideView()
                btnStart.hideView()
                btnStart.alpha = 0f
                layoutLoadFailed.layout.visibility = View.VISIBLE
            }
            loadFailed = true
            return
        }
        runDelayed(2000L) {
            bindIapConfig()
        }
    }

    fun startPurchase() {
        if (networkUtils.isNetworkAvailable(this)) {
            // Online: shows the spinner and starts billing with this screen's prefs key, passing
            // PurchaseCallback as the controller.
            canStartPurchase = false
            showProgress(true)
            if (BillingManager.instance == null) BillingManager.instance =
                BillingManager()

            BillingManager.instance!!.initializeBilling(
                application,
                this,
                "PREFS_PAYWALL_HAPPY_MONDAY",
                controller = PurchaseCallback(this)
            )
        } else {
            // Offline: no retry, the load-failed layout shows at once.
            canRetry = false
            handleLoadState()
        }
    }

    fun trackPurchase(resSuccess: Boolean) {
        if (!isActivityAlive()) return
        if (resSuccess) {
            // Example: productId "cast9_month" becomes "IAP__month", because removing "cast9"
            // leaves the underscore; a name longer than 36 characters loses all its underscores
            // instead.
            val event = "IAP_" + productId.replace("cast9", "").replace("test", "")
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }

            val name = if (event.length > 36) event.replace("_", "") else event
            Analytics.instance!!.logEvent(name)

            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            // Also logs the pack parameter, whose value joins source and productId.
            Analytics.instance!!.logEventWithValue("PaywallMonday_Pack_Param", "PaywallMonday_Purchase", "PaywallMonday...$source...$productId")

        }
        showMessage(getString(R.string.item_purchased), true)
        // After 300 ms the purchased flag is stored, then the screen exits the same way as back.
        runDelayed(300L) {
            PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).apply()
            exitOrFinish()
        }
    }

    /**
     * Uses the first config marked isShow; if there is none, or its productID is null, the return
     * leaves the whole method with only iapConfig changed. "sub" shows the description and loads
     * subscription details, "lifetime" hides it and loads the lifetime product, and any other type
     * shows the button but loads nothing.
     */
    fun bindIapConfig() {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val config = BillingManager.instance!!.getIapConfigs().firstOrNull { it.isShow }
        config?.let {
            iapConfig = it
            productId = it.productID ?: return

            paywallBinding?.apply {
                tvValueIap.visibility = View.VISIBLE
                btnStart.visibility = View.VISIBLE
                btnStart.alpha = 1f
                layoutLoadFailed.layout.visibility = View.GONE

                val type = iapConfig?.type
                if (type == "sub") {
                    txtDes.visibility = View.VISIBLE
                    val id = productId
                    val callback = SubscriptionCallback(this@HappyMonthlyPaywallActivity, this)
                    // Loads run on Dispatchers.IO within lifecycleScope, so they are cancelled
                    // when the activity is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        loadSubscription(
                            id,
                            this@HappyMonthlyPaywallActivity,
                            callback
                        )
                    }
                } else if (type == "lifetime") {
                    txtDes.visibility = View.GONE
                    val id = productId
                    val callback = LifetimeCallback(this@HappyMonthlyPaywallActivity, this)
                    lifecycleScope.launch(Dispatchers.IO) {
                        loadLifetime(
                            id,
                            this@HappyMonthlyPaywallActivity,
                            callback
                        )
                    }
                }
            }
            loadFailed = false
        }
    }

    /**
     * Opens the URL in any app that handles ACTION_VIEW; if none resolves, or building or starting
     * the intent throws, the same not_browser toast appears.
     */
    fun openUrl(url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            if (
                intent.resolveActivity(packageManager) != null
            ) {
                startActivity(intent)
            } else {
                showToast(getString(R.string.not_browser))
            }
        } catch (e: Exception) {
            showToast(getString(R.string.not_browser))
        }
    }

    /**
     * Maps a billing period key to its localized word; null or any other value gives an empty
     * string.
     */
    fun getPeriodName(period: String?): String {
        return when (period) {
            "month" -> getString(R.string.month)
            "year" -> getString(R.string.year)
            "week" -> getString(R.string.week)
            else -> ""
        }
    }

    /**
     * Colors only the first occurrence of substring. Example: "Save 50% now" with "50%" gives
     * start 5 and end 8, so the span covers "50%"; a missing substring makes indexOf return -1,
     * and the text comes back unstyled.
     */
    fun highlightSubstring(
        text: String,
        substring: String
    ): SpannableString {
        val spannableString = SpannableString(text)
        val startIndex = text.indexOf(substring)
        val endIndex = startIndex + substring.length
        if (startIndex >= 0 && endIndex <= text.length) {
            val color = ContextCompat.getColor(this, R.color.color_4450FF)
            val colorSpan = ForegroundColorSpan(color)
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }
}
