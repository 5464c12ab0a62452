/*
 * Runs a non-cancelable paywall dialog that cycles channel images and animations every 3 s and
 * sets up billing on creation when the network is available. Billing results either reveal the
 * purchase content (filled by setIapValue) or show a failure layout that retries when tapped. A
 * purchase starts from the continue button, and success can arrive three ways: the purchase
 * listener installed in show(), LifetimePurchaseCallback2, or the re-check in onResume.
 * handlePurchaseClick then logs analytics, stores purchase flags and dismisses the dialog. The
 * pendingOpen flag, shared by onCreate and updateIapState, gives failures in the first 3 s a
 * single automatic retry.
 */
package app.iap.paywall

import app.remote.callbacks.convertHtmlPriceSubScripting
import analytics.Analytics
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.DialogPaywallBlockChannelBinding
import app.paywall2.PaywallCallbackRunnable
import app.remote.view.hideView
import app.remote.view.loadImageResource
import app.remote.view.setOnClickAction
import app.remote.view.showView
import app.remoteconfig.BillingManager
import helper.NetworkHelper
import app.remoteconfig.PreferencesHelper
import base.DialogTouchListener
import base.BaseActivity
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaywallBlockChannelDialog(activity: RemoteControlActivity) :
    BaseDialog(activity), androidx.lifecycle.DefaultLifecycleObserver {
    val activity: BaseActivity<*> = activity
    lateinit var binding: DialogPaywallBlockChannelBinding
    var selectedIap: IapConfig? = null
    /**
     * Created on first access through BillingManagerFactory; it is read only by the network checks
     * in onCreate and showPaywallIfAllowed.
     */
    private val billingManagerLazy: Lazy<NetworkHelper> = lazy(BillingManagerFactory)
    /**
     * True while a failed load may still trigger one automatic retry; it is cleared by the
     * 3-second timer in onCreate, by that retry, or when onCreate finds no network.
     */
    private var pendingOpen: Boolean = true
    /**
     * Set to the product id when the continue button starts a purchase; a non-empty value makes
     * onResume re-check that purchase.
     */
    private var purchaseToken: String = ""
    var productId: String = ""
    var currency: String = ""
    var priceInMicros: Long = 0
    /**
     * Indexes both channelAnimations and channelImages, so the two lists must keep the same
     * length.
     */
    private var currentIndex = DEFAULT_INDEX
    private val channelAnimations = listOf("channel_netflix.json", "channel_youtube.json", "channel_spotify.json")
    private val channelImages = listOf(
        R.drawable.img_anim_netflix,
        R.drawable.img_anim_youtube,
        R.drawable.img_anim_spotify
    )

    /**
     * Runs through the process lifecycle observer registered in onCreate, so it fires when the app
     * returns to the foreground, for example after the store's purchase screen; the dialog closes
     * if the check reports a subscription.
     */
    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
        if (isShowing && purchaseToken.isNotEmpty()) {
            BillingManager.instance!!.checkSubscriptionPurchase(
                purchaseToken,
                true
            ) { isSubscribed, productId ->
                activity.runOnUiThread {
                    if (isSubscribed) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Maps a billing period unit to its localized word; null or any other unit gives an empty
     * string.
     */
    fun formatPeriodUnit(unit: String?): String {
        return when (unit) {
            "month" -> activity.getString(R.string.month)
            "year" -> activity.getString(R.string.year)
            "week" -> activity.getString(R.string.week)
            else -> ""
        }
    }

    /**
     * Shows the current image and animation, then reschedules itself every 3000 ms while the
     * dialog is showing, cycling the index 0, 1, 2, 0 over the three entries.
     */
    private fun showNextChannel() {
        binding.imgChannel.loadImageResource(channelImages[currentIndex])
        binding.lottie.setAnimation(channelAnimations[currentIndex])
        binding.lottie.playAnimation()
        postDelayedAction(3000) {
            if (!isShowing) return@postDelayedAction

            currentIndex = (currentIndex + 1) % channelAnimations.size
            showNextChannel()
        }
    }

    /**
     * Uses its productId parameter, not the field of the same name. All logging, preference writes
     * and the dismiss run together after a 300 ms delay.
     */
    fun handlePurchaseClick(productId: String, type: String) {
        postDelayedAction(300) {
            // Example: "IAP_premium_test_year" loses "test" and becomes "IAP_premium__year"; any
            // name longer than 36 characters then loses all of its underscores.
            val eventName =
                "IAP_$productId".replace("cast9", "").replace("test", "")
            val finalEventName =
                if (eventName.length > 36) eventName.replace("_", "") else eventName
            val params = Bundle().apply {
                // Converts micros to currency units, so 4990000 becomes 4.99.
                putDouble("value", priceInMicros / 1_000_000.0)
                putString("currency", currency)
                putString("item_id", productId)
            }
            Analytics.instance!!.firebaseAnalytics?.logEvent(finalEventName, params)
            Analytics.instance!!.firebaseAnalytics?.logEvent("purchase_custom", params)

            activity.trackPurchaseRemote(type, productId)
            if (productId.contains("year")) {
                Analytics.instance!!.firebaseAnalytics?.logEvent("purchase_year", params)
            } else if (productId.contains("week")) {
                Analytics.instance!!.firebaseAnalytics?.logEvent("purchase_week", params)
            }
            Analytics.instance!!.logEventWithValue(
                "PaywallLimitDialog_Pack_Param",
                "PaywallLimitDialog_Purchase",
                "PaywallLimitDialog...dialog_limit..." + productId
            )
            activity.toast(activity.getString(R.string.item_purchased))
            // Copies the stored app-open count into PREFS_SESSION_USER_PAY and marks
            // PREFS_PURCHASED as true.
            val sessionCount = PreferencesHelper.preferences!!.getInt("COUNT_TIME_OPEN_APP", 0)
            PreferencesHelper.preferences!!.edit()
                .putInt("PREFS_SESSION_USER_PAY", sessionCount)
                .apply()
            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_PURCHASED", true)
                .apply()
            dismiss()
        }
    }

    /**
     * While pendingOpen is set, a failure schedules one retry after 500 ms instead of showing an
     * error; the flag is checked again inside the delay, so overlapping calls retry only once.
     * After that window, true shows the load-failed toast and false shows the no-internet toast,
     * and the failure layout replaces the content. Needs binding, which is set in onCreate.
     */
    fun updateIapState(isLoadFailOrEmpty: Boolean) {
        if (pendingOpen) {
            activity.postDelayed2(500) {
                if (!activity.isAlive()) return@postDelayed2
                if (pendingOpen) {
                    pendingOpen = false
                    showPaywallIfAllowed(this)
                }
            }
            return
        }
        if (isLoadFailOrEmpty) {
            activity.toast(activity.getString(R.string.load_failed))
        } else {
            activity.toast(activity.getString(R.string.no_internet))
        }
        binding.groupContent.hideView()
        binding.layoutLoadFailIap.showView()
        binding.layoutLoadFailIap.setAlpha(1f)
        binding.layoutLoadFailIap.setEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseDialog>.onCreate(savedInstanceState)
        // Back presses and outside touches don't close the dialog; it closes only through explicit
        // dismiss calls.
        setCancelable(false)

        binding = DialogPaywallBlockChannelBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        // Ends the automatic-retry window 3 s after creation.
        postDelayedAction(3000) {
            pendingOpen = false
        }
        binding.imgBg.loadImageResource(R.drawable.img_bg_block_channel)
        showNextChannel()
        // The billing result is posted to the UI thread through PaywallCallbackRunnable.
        if (billingManagerLazy.value.isNetworkAvailable(activity)) {
            BillingManager.instance!!.initializeBilling(
                activity.application,
                activity,
                "PREFS_PAYWALL_DIALOG_BLOCK_CHANNEL"
            ) { sub ->
                activity.runOnUiThread(PaywallCallbackRunnable(sub, this, 4))
            }
        } else {
            // Cleared first so that updateIapState shows the failure layout at once instead of
            // scheduling a retry.
            pendingOpen = false
            updateIapState(false)
        }

        binding.btnContinue.setOnTouchListener(DialogTouchListener(binding.btnContinue, this) {
            if (productId.isNotEmpty()) {
                // Stored so that onResume can re-check this product when the app comes back to the
                // foreground.
                purchaseToken = productId
                BillingManager.instance!!.checkSubscriptionPurchase(
                    productId,
                    false,
                    LifetimePurchaseCallback2(this)
                )
            }
        })
        binding.imgExit.setOnClickAction { dismiss() }
        binding.background.setOnClickAction { }
        // Tapping the failure layout runs the billing setup again.
        binding.layoutLoadFailIap.setOnTouchListener(DialogTouchListener(binding.layoutLoadFailIap, this) {
            showPaywallIfAllowed(this)
        })
        // Observes the whole app process rather than the activity, so onResume follows app
        // foregrounding.
        androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun show() {
        Analytics.instance!!.logEvent("PaywallLimitDialog_Show")
        super.show()
        // The store's purchase listener reports a purchase made from this dialog as bought.
        (BillingManager.instance ?: BillingManager().also { BillingManager.instance = it }).setPurchaseListener { success, productId, _ ->
            activity.runOnUiThread { if (success && isShowing) handlePurchaseClick(productId ?: "None", "None") }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Runs the billing setup again with PurchaseResultCallback2 when the network is up;
         * otherwise it reports no internet through updateIapState(false), which can still take the
         * retry path.
         */
        fun showPaywallIfAllowed(dialog: PaywallBlockChannelDialog) {
            if (dialog.billingManagerLazy.value.isNetworkAvailable(dialog.activity)) {
                BillingManager.instance!!.initializeBilling(
                    dialog.activity.application,
                    dialog.activity,
                    "PREFS_PAYWALL_DIALOG_BLOCK_CHANNEL",
                    controller = PurchaseResultCallback2(dialog)
                )
            } else {
                dialog.updateIapState(false)
            }
        }

        /**
         * Picks the first IapConfig marked isShow; if there is none, or it has no product id, the
         * method returns and leaves the layout unchanged. Otherwise it reveals the content and
         * fills the continue button's price text asynchronously on the IO dispatcher.
         */
        fun setIapValue(dialog: PaywallBlockChannelDialog) {
            val firstAvailable = BillingManager.instance!!.getIapConfigs().firstOrNull { it.isShow }
            if (firstAvailable != null) {
                dialog.selectedIap = firstAvailable
            } else {
                return
            }
            val product = dialog.selectedIap ?: return
            val productId = product.productID ?: return
            dialog.productId = productId
            Log.d("jdoe", "initValueIAP: id = ${dialog.productId}")
            dialog.binding.layoutLoadFailIap.hideView()
            dialog.binding.layoutLoadFailIap.alpha = 0f
            dialog.binding.layoutLoadFailIap.setEnabled(false)
            dialog.binding.groupContent.visibility = View.VISIBLE
            // Any type other than "sub" or "lifetime" keeps the current button text.
            when (dialog.selectedIap?.type) {
                "sub" -> {
                    val id = dialog.productId
                    // For example, price "$4.99" with unit "month" fills R.string.price_for_time
                    // with the localized word for month.
                    val onPriceLoaded: (String, String?) -> Unit = { price, unit ->
                        dialog.binding.tvContinue.text = dialog.activity.getString(
                            R.string.price_for_time,
                            price,
                            dialog.formatPeriodUnit(unit)
                        )
                    }
                    dialog.activity.lifecycleScope.launch(Dispatchers.IO) {
                        convertHtmlPriceSubScripting(id, onPriceLoaded)
                    }
                }

                "lifetime" -> {
                    val id = dialog.productId
                    val onPriceLoaded: (String) -> Unit = { price ->
                        dialog.binding.tvContinue.text =
                            dialog.activity.getString(R.string.text_content_price_paywall_success_lifetime, price)
                    }
                    dialog.activity.lifecycleScope.launch(Dispatchers.IO) {
                        ConvertPriceLifetimeCoroutine(id, dialog, onPriceLoaded).invoke(this)
                    }
                }
            }

        }
    }
}
