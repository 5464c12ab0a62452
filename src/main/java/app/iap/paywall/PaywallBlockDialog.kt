/*
 * Shows a non-cancelable paywall dialog over the remote-control activity and records purchases
 * made from it. When the network is up, onCreate starts billing setup with DialogResultCallback as
 * its controller. initIapConfig picks the product to offer and formats its price in the
 * background. Load failures go through showLoadError, which retries setup once while loading is
 * still true before it shows the error layout. show() installs a purchase listener that leads to
 * onPurchaseSuccess, which logs analytics, marks the user as paying in preferences and dismisses
 * the dialog.
 */
package app.iap.paywall

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.PaywallBinding
import app.paywall2.PaywallCallbackRunnable
import app.remote.view.hideView
import app.remote.view.setOnClickAction
import app.remote.view.showView
import app.remoteconfig.BillingManager
import helper.NetworkHelper
import app.remoteconfig.PreferencesHelper
import analytics.Analytics
import base.BaseActivity
import base.BaseDialog
import base.DialogTouchListener
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaywallBlockDialog(activity: RemoteControlActivity) : BaseDialog(activity), DefaultLifecycleObserver {
    val activity: BaseActivity<*> = activity

    lateinit var binding: PaywallBinding

    /**
     * Stays empty until initIapConfig finds a shown config with a non-null productID.
     */
    var productId: String = ""

    var iapConfig: IapConfig? = null

    /**
     * Created once, on first access, by BillingHelperFactory acting as the lazy initializer.
     */
    val billingHelper: NetworkHelper by lazy(BillingHelperFactory)
    /**
     * True until the first failed load; while it is true, showLoadError schedules a retry instead
     * of showing the error.
     */
    var loading = true
    var currencyCode = ""
    /**
     * Price in micros, divided by 1,000,000 for the purchase events, so 4990000 is logged as 4.99
     * in currencyCode.
     */
    var priceMicros: Long = 0
    /**
     * When non-empty, onResume rechecks this product each time the app returns to the foreground
     * while the dialog is showing.
     */
    var pendingProductId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseDialog>.onCreate(savedInstanceState)
        // Back presses and outside taps can't close the dialog, so the exit icon, which appears
        // after 3000 ms, is the only way out here.
        setCancelable(false)

        binding = PaywallBinding.inflate(LayoutInflater.from(activity))
        val contentView = binding.root
        setContentView(contentView)

        postDelayedAction(3000L) {
            binding.imgExit.showView()
        }

        if (billingHelper.isNetworkAvailable(activity)) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val billingManager = BillingManager.instance!!
            billingManager.initializeBilling(
                activity.application, activity, "PREFS_PAYWALL_DIALOG_BLOCK_FEATURE", controller = DialogResultCallback(this)
            )
        } else {
            // Clearing loading first makes showLoadError show the no-internet error at once rather
            // than scheduling a retry.
            loading = false
            showLoadError(false)
        }

        binding.btnContinue.setOnTouchListener(
            DialogTouchListener(binding.btnContinue, this, ContinueClickAction3(this))
        )

        binding.imgExit.setOnClickAction {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            val analytics = Analytics.instance!!
            analytics.logEvent("PaywallLimitDialog_Close_Clicked")
            dismiss()
        }

        // The empty handler takes taps on the background so they do nothing.
        binding.background.setOnClickAction { }

        binding.layoutLoadFailIap.setOnTouchListener(
            DialogTouchListener(binding.layoutLoadFailIap, this, LoadFailViewsUpdater(this))
        )

        // Registers for app-wide foreground events so onResume can recheck a pending purchase;
        // onStart and onStop add and remove this same observer.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart() {
        super<BaseDialog>.onStart()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStop() {
        super<BaseDialog>.onStop()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * Works on the dialog passed in. When offline it reports no internet without changing loading,
     * so the error layout appears only once loading is false.
     */
    fun checkAndShowPaywall(feature: PaywallBlockDialog) {
        if (feature.billingHelper.isNetworkAvailable(feature.activity)) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val billingManager = BillingManager.instance!!
            billingManager.initializeBilling(
                feature.activity.application, feature.activity, "PREFS_PAYWALL_DIALOG_BLOCK_FEATURE",
                controller = DialogResultCallback(feature)
            )
        } else {
            feature.showLoadError(false)
        }
    }

    fun initIapConfig(feature: PaywallBlockDialog) {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val billingManager = BillingManager.instance!!

        // The first config flagged as shown decides which product the paywall offers
        val config = billingManager.getIapConfigs().firstOrNull { it.isShow }
        config?.let {
            feature.iapConfig = it
            // A config with a null productID ends the block here, leaving iapConfig set while
            // productId and the views stay as they were.
            feature.productId = it.productID ?: return@let
            Log.d("devlog", "initValueIAP: id = ${feature.productId}")

            // Hides the error layout and disables it, then shows the content.
            feature.binding.layoutLoadFailIap.hideView()
            feature.binding.layoutLoadFailIap.alpha = 0f
            feature.binding.layoutLoadFailIap.isEnabled = false
            feature.binding.groupContent.visibility = View.VISIBLE

            // Prices are computed on Dispatchers.IO in the activity's lifecycleScope; a type other
            // than sub or lifetime gets no price work.
            when (feature.iapConfig?.type) {
                "sub" -> {
                    feature.activity.lifecycleScope.launch(Dispatchers.IO) {
                        PriceSubscriptionConverter(feature.productId, feature, PriceTextFormatter(feature)).convert()
                    }
                }

                "lifetime" -> {
                    feature.activity.lifecycleScope.launch(Dispatchers.IO) {
                        convertHtmlPriceLifeTime(feature.productId, feature, LifetimePriceTextSetter(feature))
                    }
                }
            }
        }
    }

    /**
     * A null or unknown period gives an empty string.
     */
    fun getDisplayPeriod(period: String?): String {
        return when (period) {
            "year" -> activity.getString(R.string.year)
            "month" -> activity.getString(R.string.month)
            "week" -> activity.getString(R.string.week)
            else -> ""
        }
    }

    fun onPurchaseSuccess(productId: String, source: String) {
        // Runs 300 ms later. For example, productId cast9_yearly_test becomes
        // IAP_cast9_yearly_test, then IAP__yearly_test, then IAP__yearly_; that is under 36
        // characters, so its underscores stay.
        postDelayedAction(300L) {
            var eventName = "IAP_$productId"

            eventName = eventName.replace("cast9", "")
            eventName = eventName.replace("test", "")

            if (eventName.length > 36) {
                eventName = eventName.replace("_", "")
            }

            val bundle = Bundle().apply {
                putDouble(FirebaseAnalytics.Param.VALUE, priceMicros.toDouble() / 1000000.0)
                putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
                putString(FirebaseAnalytics.Param.ITEM_ID, productId)
            }
            Analytics.Holder.instance.firebaseAnalytics?.logEvent(eventName, bundle)
            Analytics.Holder.instance.firebaseAnalytics?.logEvent("purchase_custom", bundle)
            activity.trackPurchaseRemote(
                source,
                productId
            )
            // At most one period event is logged, and a product id with neither year nor week gets
            // none.
            if (productId.contains("year")) {
                Analytics.Holder.instance.firebaseAnalytics?.logEvent("purchase_year", bundle)
            } else if (productId.contains("week")) {
                Analytics.Holder.instance.firebaseAnalytics?.logEvent("purchase_week", bundle)
            }
            Analytics.Holder.instance.logEventWithValue("PaywallLimitDialog_Pack_Param", "PaywallLimitDialog_Purchase", "PaywallLimitDialog...dialog_limit..." + productId)
            activity.toast(activity.getString(R.string.item_purchased))
            // PreferencesHelper.preferences must be set before this runs, or the !! throws; the
            // current app-open count is saved as the session in which the user paid.
            val sessionCount = PreferencesHelper.preferences!!.getInt("COUNT_TIME_OPEN_APP", 0)
            PreferencesHelper.preferences!!.edit().putInt("PREFS_SESSION_USER_PAY", sessionCount).apply()
            PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).apply()
            dismiss()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Acts only while the dialog is on screen and a product is pending; the check result is
        // moved to the UI thread before PaywallCallbackRunnable runs.
        if (isShowing) {
            if (pendingProductId.isNotEmpty()) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                val billingManager = BillingManager.instance!!
                billingManager.checkSubscriptionPurchase(pendingProductId, true) { success, _ ->
                    activity.runOnUiThread(PaywallCallbackRunnable(success, this, 5))
                }
            }
        }
    }

    fun showLoadError(success: Boolean) {
        // The flag picks the toast: true gives load_failed and false gives no_internet. With
        // loading true, the error is deferred: 500 ms later, if the activity is alive and loading
        // still holds, loading is cleared and setup is retried once, so a second failure shows the
        // error.
        if (!loading) {
            if (success) {
                activity.toast(activity.getString(R.string.load_failed))
            } else {
                activity.toast(activity.getString(R.string.no_internet))
            }

            binding.groupContent.hideView()
            binding.layoutLoadFailIap.showView()
            binding.layoutLoadFailIap.alpha = 1f
            binding.layoutLoadFailIap.isEnabled = true
        } else {
            activity.runDelayed(500L) {
                if (activity.isAlive() && loading) {
                    loading = false
                    checkAndShowPaywall(this)
                }
            }
        }
    }

    /**
     * Logs the show event and shows the dialog, then installs a listener that calls
     * onPurchaseSuccess on the UI thread only while the dialog is showing, reporting a null
     * product id as None.
     */
    override fun show() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("PaywallLimitDialog_Show")
        super<BaseDialog>.show()
        // The store's purchase listener reports a purchase made from this dialog as bought.
        (BillingManager.instance ?: BillingManager().also { BillingManager.instance = it }).setPurchaseListener { success, productId, _ ->
            activity.runOnUiThread { if (success && isShowing) onPurchaseSuccess(productId ?: "None", "None") }
        }
    }
}
