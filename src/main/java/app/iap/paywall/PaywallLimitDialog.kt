/*
 * Shows the limit paywall, loads store pricing for the first IAP config flagged isShow, and
 * records a purchase. onCreate starts billing setup on the shared BillingManager; the first
 * result, whatever its value, schedules one automatic retry through checkPaywallLimit, and later
 * failures show a tap-to-retry layout. initIapConfig stores selectedProductId, priceMicros and
 * currencyCode, which the continue button and trackPurchase read afterwards. Purchases reach
 * trackPurchase from the continue button and from the listener set in show(), while onResume
 * rechecks iapProductId when the app returns to the foreground. trackPurchase logs analytics,
 * marks the user as paid in preferences and dismisses the dialog.
 */
package app.iap.paywall

import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.paywall2.IapUiRunnable
import app.remote.view.makeInvisible
import app.remote.view.setOnClickAction
import app.remote.view.showView
import app.remoteconfig.BillingManager
import helper.NetworkHelper
import app.remoteconfig.PreferencesHelper
import base.BaseActivity
import base.BaseDialog
import base.DialogTouchListener
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.databinding.DialogPaywallLimitBinding
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@SuppressLint("SetTextI18n")
class PaywallLimitDialog(val activity: BaseActivity<*>) : BaseDialog(activity), DefaultLifecycleObserver {
    /**
     * Inflated in onCreate; any member that touches binding before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPaywallLimitBinding

    var onRetry: (() -> Unit)? = null
    /**
     * Invoked by trackPurchase just before the dialog dismisses itself; null means no extra
     * action.
     */
    var onPurchaseSuccess: (() -> Unit)? = null

    val helper: NetworkHelper by lazy {
        NetworkHelper()
    }

    /**
     * Price in Play Billing micros (1,000,000 per currency unit), set when pricing loads;
     * trackPurchase divides it back, so it reports 0 if no price was ever loaded.
     */
    var priceMicros: Long = 0
    /**
     * True until the one automatic retry is taken; while true, onLoadResult schedules that retry
     * instead of showing the failure layout.
     */
    private var isPendingLoad = true

    /**
     * Product rechecked in onResume; the recheck is skipped while this is empty.
     */
    var iapProductId = ""
    /**
     * Set by initIapConfig from the first shown config; the continue button does nothing while it
     * is empty.
     */
    var selectedProductId = ""
    var selectedConfig: IapConfig? = null

    /**
     * Currency code from the loaded offer, or empty; used for the price text and as the currency
     * in trackPurchase events.
     */
    var currencyCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseDialog>.onCreate(savedInstanceState)
        // Back press and outside taps cannot close the dialog, so in this class it closes through
        // the exit icon or trackPurchase.
        setCancelable(false)
        binding = DialogPaywallLimitBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)

        // The exit icon is made visible either by this delayed action or by a successful price
        // load, whichever runs first.
        postDelayedAction(3000) {
            binding.imgExit.isVisible = true
        }

        // Without a network the automatic retry is dropped: isPendingLoad is cleared first, so
        // onLoadResult shows the no-internet failure at once.
        if (helper.isNetworkAvailable(activity)) {
            val billingManager: BillingManager = BillingManager.instance ?: BillingManager()
            BillingManager.instance = billingManager
            val app = activity.application
            // The first billing result goes to onLoadResult; since isPendingLoad is still true, it
            // only schedules the retry, whatever success says.
            billingManager.initializeBilling(app, activity, "PREFS_PAYWALL_DIALOG_LIMIT") { success ->
                onLoadResult(success)
            }
        } else {
            isPendingLoad = false
            onLoadResult(false)
        }

        binding.btnContinue.setOnTouchListener(DialogTouchListener(binding.btnContinue, this@PaywallLimitDialog) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance?.logEvent("PaywallLimitDialog_Continue_Clicked")
            if (selectedProductId.isEmpty()) {
                return@DialogTouchListener
            } else {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                // A positive answer is tracked as "None"/"Lifetime"; the callback moves to the UI
                // thread first because trackPurchase shows a toast and dismisses the dialog.
                BillingManager.instance?.checkSubscriptionPurchase(selectedProductId, false) { isPurchased, _ ->
                    activity.runOnUiThread {
                        if (isPurchased) {
                            trackPurchase("None", "Lifetime")
                        }
                    }
                }
            }
        })
        binding.imgExit.setOnClickAction {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance?.logEvent("PaywallLimitDialog_Close_Clicked")
            dismiss()
        }
        // An empty click action on the background, so taps there do nothing.
        binding.background.setOnClickAction {}

        // Tapping the failure layout hides it and repeats billing setup; without network,
        // onLoadResult shows it again.
        binding.layoutLoadFailIap.setOnTouchListener(DialogTouchListener(binding.layoutLoadFailIap, this@PaywallLimitDialog) {
            binding.layoutLoadFailIap.isVisible = false
            checkPaywallLimit()
        })

        addObserver()
    }

    /**
     * Handles a billing setup result in two phases. While isPendingLoad is true it waits 500 and,
     * if the activity is still active and the flag is still set, clears the flag and calls
     * checkPaywallLimit, ignoring success. After that, every call hides the content and shows the
     * enabled failure layout with a toast: true picks the load_failed text, false the no_internet
     * text. Example: opening offline clears the flag first, so the failure layout appears at once.
     */
    fun onLoadResult(success: Boolean) {
        if (!isPendingLoad) {
            if (success) {
                activity.toast(activity.getString(R.string.load_failed))
            } else {
                activity.toast(activity.getString(R.string.no_internet))
            }
            binding.groupContent.makeInvisible()
            binding.layoutLoadFailIap.showView()
            binding.layoutLoadFailIap.alpha = 1f
            binding.layoutLoadFailIap.isEnabled = true
        } else {
            activity.postDelayed(500) {
                // Retry once, only while the activity can still show UI
                if (activity.isActivityActive() && isPendingLoad) {
                    isPendingLoad = false
                    checkPaywallLimit()
                }
            }
        }
    }

    /**
     * Runs billing setup again; with network the result reaches ShowResultAction, which moves it
     * to the UI thread, and without network onLoadResult(false) shows the failure layout, since
     * the retry cleared isPendingLoad before calling this.
     */
    fun checkPaywallLimit() {
        if (helper.isNetworkAvailable(activity)) {
            val billingManager: BillingManager = BillingManager.instance ?: BillingManager()
            BillingManager.instance = billingManager
            val app = activity.application
            billingManager.initializeBilling(app, activity, "PREFS_PAYWALL_DIALOG_LIMIT", controller = ShowResultAction(this@PaywallLimitDialog))
        } else {
            onLoadResult(false)
        }
    }

    /**
     * Picks the first IAP config with isShow set and loads its store price into the dialog. It
     * returns without touching the UI when no config is shown or its productID is null, though
     * selectedConfig is already set in the second case. Otherwise it swaps the failure layout for
     * the content, fetches product details on an IO coroutine tied to the activity lifecycle, and
     * writes priceMicros, currencyCode and the continue text on the UI thread. Types other than
     * "sub" and "lifetime" get no price text.
     */
    fun initIapConfig() {
        val billingManager: BillingManager = BillingManager.instance ?: BillingManager()
        BillingManager.instance = billingManager
        val iapConfigs = billingManager.getIapConfigs()

        val config: IapConfig = iapConfigs.firstOrNull { iapConfig -> iapConfig.isShow } ?: return
        selectedConfig = config
        selectedProductId = config.productID ?: return

        Log.d("jdoe", "initValueIAP: id = $selectedProductId")

        binding.layoutLoadFailIap.makeInvisible()
        binding.layoutLoadFailIap.alpha = 0f
        binding.layoutLoadFailIap.isEnabled = false
        binding.groupContent.isVisible = true
        when (selectedConfig?.type) {
            "sub" -> {
                // getProductDetails runs its callback synchronously, so the lookup happens on the
                // IO dispatcher and only the view updates hop to the UI thread; a null detail
                // leaves the text unchanged.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    getProductDetails(selectedProductId) { detail ->
                        if (detail != null) {
                            activity.runOnUiThread {
                                // For subscriptions the exit icon is revealed here only when the
                                // network is up; the delayed action in onCreate still reveals it.
                                if (helper.isNetworkAvailable(activity)) {
                                    binding.imgExit.isVisible = true
                                }
                                detail.subscriptionOfferDetails.let { offers ->
                                    currencyCode = offers?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode ?: ""
                                    val priceAmount = offers?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0L
                                    priceMicros = priceAmount
                                    priceMicros = priceAmount
                                    binding.apply {
                                        // Codes without an entry fall back to the code itself,
                                        // e.g. "CAD" stays "CAD".
                                        val currencySymbol = when (currencyCode) {
                                            "USD" -> "$"
                                            "JPY" -> "¥"
                                            "EUR" -> "€"
                                            "GBP" -> "£"
                                            "INR" -> "₹"
                                            else -> currencyCode
                                        }
                                        // Micros to units: 4990000 becomes 4.99.
                                        val price = priceMicros.toDouble() / 1000000.0

                                        // For the two listed test products the text is fixed: "50"
                                        // has no dot, so replace leaves "50/" plus the week label.
                                        // Others read price, code and period, e.g. "4.99 USD / "
                                        // plus the month label, with nothing after the slash for
                                        // an unknown period.
                                        val priceSubString = when (selectedConfig?.productID) {
                                            "test_subs_monthly_50usd_c9_cast" -> {
                                                "${50.toString().replace(".", currencySymbol)}/${activity.getString(R.string.week)}"
                                            }

                                            "test_subs_monthly_100usd_c9_cast" -> {
                                                "${100.toString().replace(".", currencySymbol)}/${activity.getString(R.string.week)}"
                                            }

                                            else -> "$price $currencyCode / ${getPeriodLabel(selectedConfig?.time)}"
                                        }

                                        // The test products show round(price * 51) * 2, e.g. 4.99
                                        // gives 254 and then 508; others show the price. Then ".0"
                                        // is removed and any remaining dot becomes the currency
                                        // symbol, so 5.0 shows as "5".
                                        val format = when (selectedConfig?.productID) {
                                            "test_subs_monthly_50usd_c9_cast", "test_subs_monthly_100usd_c9_cast" -> {
                                                "${(price * 51).roundToInt() * 2}"
                                            }

                                            else -> "$price"
                                        }.replace(".0", "").replace(".", currencySymbol)

                                        // No second line for the test products; the others wrap
                                        // priceSubString in the lifetime price string.
                                        val freeText = when (selectedConfig?.productID) {
                                            "test_subs_monthly_50usd_c9_cast", "test_subs_monthly_100usd_c9_cast" -> {
                                                ""
                                            }

                                            else -> {
                                                activity.getString(R.string.text_content_price_paywall_success_lifetime, priceSubString)
                                            }
                                        }
                                        binding.tvContinue.text = activity.getString(R.string.text_content_price_paywall_success, format, freeText)
                                        binding.groupContent.isVisible = true
                                    }
                                }
                            }
                        }
                    }
                }
            }

            "lifetime" -> {
                // One-time products use the same flow without the network check, taking price and
                // currency from oneTimePurchaseOfferDetails, with 0 and empty when absent.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    getProductDetails(selectedProductId) { detail ->
                        if (detail != null) {
                            activity.runOnUiThread {
                                binding.imgExit.isVisible = true
                                priceMicros = detail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0
                                binding.apply {
                                    val price = priceMicros.toDouble() / 1000000.0
                                    currencyCode = detail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                                    val priceSubString = when (selectedConfig?.productID) {
                                        "test_subs_monthly_50usd_c9_cast" -> {
                                            "${50.toString().replace(".", currencyCode)}/${activity.getString(R.string.week)}"
                                        }

                                        "test_subs_monthly_100usd_c9_cast" -> {
                                            "${100.toString().replace(".", currencyCode)}/${activity.getString(R.string.week)}"
                                        }

                                        else -> "$price $currencyCode / ${getPeriodLabel(selectedConfig?.time)}"
                                    }

                                    // Here a remaining dot becomes the currency code rather than a
                                    // symbol, and the continue text uses the lifetime string with
                                    // this value alone.
                                    val format = when (selectedConfig?.productID) {
                                        "test_subs_monthly_50usd_c9_cast", "test_subs_monthly_100usd_c9_cast" -> {
                                            "${(price * 51).roundToInt() * 2}"
                                        }

                                        else -> "$price"
                                    }.replace(".0", "").replace(".", currencyCode)

                                    binding.tvContinue.text = activity.getString(R.string.text_content_price_paywall_success_lifetime, format)
                                    binding.groupContent.isVisible = true
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a config time value to its localized label; null or any other value gives an empty
     * string.
     */
    fun getPeriodLabel(period: String?): String {
        return when (period) {
            "month" -> activity.getString(R.string.month)
            "week" -> activity.getString(R.string.week)
            "year" -> activity.getString(R.string.year)
            else -> ""
        }
    }

    /**
     * Logs the show event before displaying, then sets the shared BillingManager's purchase
     * listener; the isShowing check keeps results that arrive after dismissal from being tracked.
     */
    override fun show() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance?.logEvent("PaywallLimitDialog_Show")
        super.show()
        // The store's purchase listener reports a purchase made from this dialog as bought.
        (BillingManager.instance ?: BillingManager().also { BillingManager.instance = it }).setPurchaseListener { success, productId, _ ->
            activity.runOnUiThread { if (success && isShowing) trackPurchase(productId ?: "None", "None") }
        }
    }

    /**
     * Registers with the process-wide lifecycle rather than the activity's, so onResume below
     * reacts to the whole app returning to the foreground.
     */
    private fun addObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@PaywallLimitDialog)
    }

    /**
     * Rechecks only while the dialog is showing and iapProductId is set; the answer goes to the UI
     * thread as an IapUiRunnable with this dialog.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (isShowing && iapProductId.isNotEmpty()) {
            val billingManager: BillingManager = BillingManager.instance ?: BillingManager()
            BillingManager.instance = billingManager
            val productId = iapProductId
            billingManager.checkSubscriptionPurchase(productId, true) { isPurchased, _ ->
                activity.runOnUiThread(IapUiRunnable(isPurchased, this@PaywallLimitDialog, 4))
            }
        }
    }

    /**
     * Records a purchase after postDelayedAction(300) and then closes the dialog. It sends
     * Firebase events carrying priceMicros and currencyCode from the last price load, calls the
     * activity's remote tracking with type, stores the open-app count as the paying session, sets
     * PREFS_PURCHASED and runs onPurchaseSuccess before dismiss.
     */
    fun trackPurchase(productId: String, type: String) {
        postDelayedAction(300) {
            var eventName = "IAP_$productId"

            // Example: "sub_test_week" gives "IAP_sub__week"; names longer than 36 characters
            // after these removals lose every underscore.
            eventName = eventName.replace("cast9", "")
            eventName = eventName.replace("test", "")
            if (eventName.length > 36) {
                eventName = eventName.replace("_", "")
            }
            val data = Bundle().apply {
                putDouble(FirebaseAnalytics.Param.VALUE, priceMicros/1000000.0)
                putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
                putString(FirebaseAnalytics.Param.ITEM_ID, productId)
            }
            Analytics.Holder.instance.firebaseAnalytics?.logEvent(eventName, data)
            Analytics.Holder.instance.firebaseAnalytics?.logEvent("purchase_custom", data)
            activity.trackPurchaseRemote(type, productId)
            // Only ids containing "year" or "week" get a period event; the "None" id from the
            // continue button gets neither.
            if (productId.contains("year")) {
                Analytics.Holder.instance.firebaseAnalytics?.logEvent("purchase_year", data)
            } else if (productId.contains("week")) {
                Analytics.Holder.instance.firebaseAnalytics?.logEvent("purchase_week", data)
            }

            Analytics.Holder.instance.logEventWithValue("PaywallLimitDialog_Pack_Param", "PaywallLimitDialog_Purchase", "PaywallLimitDialog...dialog_limit...$productId")

            activity.toast(activity.getString(R.string.item_purchased))
            // PreferencesHelper.preferences must be initialized before a purchase is tracked, or
            // the !! throws.
            val killCount = PreferencesHelper.preferences!!.getInt("COUNT_TIME_OPEN_APP", 0)
            PreferencesHelper.preferences!!.edit().putInt("PREFS_SESSION_USER_PAY", killCount).apply()
            PreferencesHelper.preferences!!.edit {
                putBoolean("PREFS_PURCHASED", true)
            }
            onPurchaseSuccess?.invoke()
            dismiss()
        }
    }
    /**
     * Hands the billing details of productId (null when billing has none) to result, on the
     * calling thread.
     */
    private fun getProductDetails(productId: String, result: (ProductDetails?) -> Unit) {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        result(BillingManager.instance!!.findProductDetails(productId))
    }
}
