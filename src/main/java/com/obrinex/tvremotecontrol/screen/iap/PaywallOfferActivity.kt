/*
 * Runs a full-screen subscription offer screen: it starts billing when online, loads the offer's
 * price text off the main thread, shows a horizontal feature carousel and reacts to purchases.
 * Failure handling hinges on offerReady: the first failed load schedules one retry through
 * connectBilling and clears the flag, so the next failure shows the load-fail layout, which
 * loadIapOffer hides again. The companion helpers take the activity as a parameter instead of
 * using this. fromNotify, read from the launch intent, picks how closeOffer leaves the screen.
 */
package com.obrinex.tvremotecontrol.screen.iap

import adapter.AutoScrollAdapter
import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseActivity
import app.remoteconfig.BillingManager
import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import databinding.DialogPaywallOfferBinding
import model.DeviceState
import app.remote.view.makeInvisible
import app.remote.view.setOnClickAction
import app.remote.view.showView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.appopen.AppListener
import app.model.ItemAutoScrollModel
import app.paywall2.FadeAnimationListener
import app.paywall2.IapUiRunnable
import app.paywall2.NoOpViewAction
import app.paywall2.OpenTermsAction2
import app.paywall2.PaywallCallbackRunnable
import app.paywall2.PaywallOfferCloseAction
import app.paywall2.PaywallOfferContinueAction
import app.paywall2.PaywallOfferLoadFailAction
import app.paywall2.PaywallOfferScrollListener
import app.paywall2.PaywallOfferTextSetter
import app.paywall2.PaywallUiCallback
import app.paywall.PinCallbackAction
import app.paywall2.PrivacyPolicyOpener
import app.paywall2.PurchaseDoneCallback
import app.paywall2.SubscriptionPriceFormatter2

class PaywallOfferActivity : BaseActivity<DialogPaywallOfferBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Undoes handleOfferLoad's fail state by making the load-fail layout invisible,
         * transparent and disabled and showing the content. It then formats the price for the
         * current offer id on Dispatchers.IO, with PaywallOfferTextSetter as the result callback.
         */
        fun loadIapOffer(activity: PaywallOfferActivity) {
            activity.binding.layoutLoadFailIap.makeInvisible()
            activity.binding.layoutLoadFailIap.alpha = 0f
            activity.binding.layoutLoadFailIap.isEnabled = false
            activity.binding.groupContent.visibility = View.VISIBLE
            Log.d("devlog", "initValueIAP: id = ${currentOfferId()}")
            val offerId: String = currentOfferId()
            val onTextSet = PaywallOfferTextSetter(activity)
            activity.lifecycleScope.launch (Dispatchers.IO) {
                SubscriptionPriceFormatter2(offerId, activity, onTextSet)()
            }
        }

        /**
         * Opens url in an external viewer; when no activity can handle the view intent, or
         * starting it throws, the same not_browser toast is shown instead.
         */
        fun openUrl(activity: PaywallOfferActivity, url: String) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    activity.toast(activity.getString(R.string.not_browser))
                }
            } catch (e: Exception) {
                activity.toast(activity.getString(R.string.not_browser))
            }
        }

        fun connectBilling(activity: PaywallOfferActivity) {
            // When offline, this passes load = false. By then offerReady is false, so the
            // no-internet fail view shows instead of another retry.
            if (activity.networkUtils.isConnected(activity)) {
                // Creates the shared BillingManager on first use; the same lazy-create step comes
                // before every BillingManager and Analytics access in this file.
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                val manager = BillingManager.instance!!
                val onResult = PaywallUiCallback(activity)
                // Unlike initValuePrice, this call passes no activity and no place2, and routes
                // the result to PaywallUiCallback.
                manager.initializeBilling(
                    activity.application,
                    null,
                    place2 = null,
                    controller = onResult,
                )
            } else {
                activity.handleOfferLoad(false)
            }
        }

        /**
         * Does nothing once the activity is no longer alive. Otherwise it logs the purchase with
         * offerInfo appended to the event value, shows a success toast and runs
         * PurchaseDoneCallback 300 ms later.
         */
        fun handlePurchaseSuccess(activity: PaywallOfferActivity) {
            if (activity.isAlive()) {
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics()
                }
                val analytics = Analytics.instance!!
                analytics.logEventWithValue("PaywallOfferDialog_Pack_Param", "PaywallOfferDialog_Purchase", "PaywallOfferDialog...dialog_Offer..." + activity.offerInfo)
                activity.toastCustom(activity.getString(R.string.item_purchased), true)
                activity.postDelayed2(300L, PurchaseDoneCallback(activity))
            }
        }

        /**
         * Returns the offer id held by the shared BillingManager; loadIapOffer reads it for both
         * its log line and the price lookup.
         */
        fun currentOfferId(): String {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val manager = BillingManager.instance!!
            return manager.weekOfferId
        }
    }

    /**
     * Assigned in initAutoScroll and used there to post the first PinCallbackAction.
     */
    var handler: Handler? = null
    /**
     * True when the launch intent carries PREFS_IS_FROM_NOTY; closeOffer then opens the remote
     * control instead of just finishing.
     */
    var fromNotify = false
    /**
     * One-shot retry gate: while true, handleOfferLoad schedules a single reconnect and clears it;
     * once false, the next call shows the fail layout.
     */
    var offerReady = true
    var offerInfo = ""
    /**
     * Carousel entries, filled in initAutoScroll and handed to AutoScrollAdapter.
     */
    val items: ArrayList<ItemAutoScrollModel> by lazy { ArrayList<ItemAutoScrollModel>() }

    override fun initValuePrice() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("PaywallOfferDialog_Show")
        // A missing intent or a missing extra both yield false.
        fromNotify = intent?.getBooleanExtra("PREFS_IS_FROM_NOTY", false) ?: false
        if (networkUtils.isConnected(this)) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val manager = BillingManager.instance!!
            // The billing result is posted with runOnUiThread, which runs it at once when already
            // on the main thread, so PaywallCallbackRunnable always touches views from the UI
            // thread.
            manager.initializeBilling(
                application = application,
                activity = this,
                position = "PREFS_PAYWALL_DIALOG_OFFER",
                controller = { isPremium ->
                    runOnUiThread(PaywallCallbackRunnable(isPremium, this, 3))
                },
            )
        } else {
            // Being offline at start skips the retry: clearing offerReady first makes
            // handleOfferLoad show the no-internet fail view right away.
            offerReady = false
            handleOfferLoad(load = false)
        }
    }

    override fun initAction() {
        // Continue, load-fail, terms and privacy go through setTouchCancel, while the exit icon
        // and the background use plain click actions, and the background's action does nothing.
        setTouchCancel(binding.btnContinue, PaywallOfferContinueAction(this))
        binding.imgExit.setOnClickAction(PaywallOfferCloseAction(this))
        binding.background.setOnClickAction(NoOpViewAction)
        setTouchCancel(binding.layoutLoadFailIap, PaywallOfferLoadFailAction(this))
        setTouchCancel(binding.tvTerm, OpenTermsAction2(this) )
        setTouchCancel(binding.tvPrivacy, PrivacyPolicyOpener(this))
    }

    override fun initAutoScroll() {
        setFullScreen(this)
        // The exit button appears only after a 3 second delay.
        postDelayed2(3000) {
            binding.imgExit.visibility = View.VISIBLE
        }
            // Builds the four feature cards the carousel shows, each with an icon, a background
            // and a text.
            items.add(
                ItemAutoScrollModel(
                    R.drawable.ic_ip_tv_202,
                    R.drawable.img_bg_item_scroll_1,
                    getString(R.string.support_all_smart_tv)
                )
            )
            items.add(
                ItemAutoScrollModel(
                    R.drawable.ic_control_feature,
                    R.drawable.img_bg_item_scroll_2,
                    getString(R.string.convenient_remote_control_feature)
                )
            )
            items.add(
                ItemAutoScrollModel(
                    R.drawable.ic_theme,
                    R.drawable.img_bg_item_scroll_3,
                    getString(R.string.many_theme)
                )
            )
            items.add(
                ItemAutoScrollModel(
                    R.drawable.ic_remove_ad_202,
                    R.drawable.img_bg_item_scroll_1,
                    getString(R.string.ad_free_experience)
                )
            )
            binding.rcl.adapter = AutoScrollAdapter(this, items, 4)
            binding.rcl.layoutManager =
                object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
                    // Forces every child to the RecyclerView width divided by 2.5. For example, a
                    // width of 1000 px gives 400 px cards, so two and a half are visible.
                    // Returning true accepts the altered params.
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        if (lp != null) {
                            lp.width = (width / 2.5).toInt()
                        }
                        return true
                    }
                }
            // Disable item change animations
            (binding.rcl.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            binding.rcl.addOnScrollListener(PaywallOfferScrollListener(binding.rcl, this))
            handler = Handler()
            // PinCallbackAction is posted 10 ms later, after the adapter, layout manager and
            // scroll listener above are attached.
            handler?.postDelayed(PinCallbackAction(binding.rcl, this), 10)
    }

    /**
     * Device loading, ads and session hooks are not used on this screen, so these base overrides
     * are left empty.
     */
    override fun loadDevice() {}

    override fun loadAds() {}

    override fun initBinding(): DialogPaywallOfferBinding {
        return DialogPaywallOfferBinding.inflate(LayoutInflater.from(this))
    }

    override fun onSessionStart() {}

    override fun onAdsShow() {}
    override fun onAdsClose() {}

    /**
     * Disconnects, then drops every registered AppListener listener by clearing the list and
     * nulling the reference.
     */
    override fun onDisconnectDevice() {
        disconnectDevice()
        AppListener.listeners?.clear()
        AppListener.listeners = null
    }

    override fun onConnectedDevice() {}

    override fun onDeviceStateChange(device: ConnectableDevice, listener: DeviceState?) {}

    override fun onBillingReady() {}

    /**
     * Back never reaches the default handling; closeOffer decides whether to finish or open the
     * remote control.
     */
    override fun onBackPressed() {
        onBackAction()
        closeOffer()
    }

    override fun onResume() {
        super.onResume()
        val btnContinue = binding.btnContinue
        // Restarts the shake only while the continue button is shown. clearAnimation stops any run
        // left from an earlier resume, and FadeAnimationListener receives the same animation
        // object.
        if (btnContinue.visibility == View.VISIBLE) {
            btnContinue.clearAnimation()
            val animation = AnimationUtils.loadAnimation(this, R.anim.shake_continue)
            btnContinue.startAnimation(animation)
            btnContinue.alpha = 1f
            animation.setAnimationListener(FadeAnimationListener(this, btnContinue, animation))
        }
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val manager = BillingManager.instance!!
        // Registers the purchase listener again on every resume and posts each result to the UI
        // thread through IapUiRunnable.
        manager.setPurchaseListener { isPurchased, _, _ ->
            runOnUiThread(IapUiRunnable(isPurchased, this, 2))
        }
    }

    fun closeOffer() {
        if (fromNotify) openRemoteControl(false) else finish()
    }

    /**
     * load only picks the toast: true shows load_failed, false shows no_internet. Trace when
     * online: on the first failure offerReady is true, so after 500 ms the flag goes false and
     * connectBilling retries. If that attempt fails too, this call shows the fail layout.
     */
    fun handleOfferLoad(load: Boolean) {
        if (!offerReady) {
            if (load) toast(getString(R.string.load_failed)) else toast(getString(R.string.no_internet))
            binding.groupContent.makeInvisible()
            binding.layoutLoadFailIap.showView()
            binding.layoutLoadFailIap.alpha = 1f
            binding.layoutLoadFailIap.isEnabled = true
        } else {
            postDelayed2(500, {
                // Rechecks after the delay, since the activity may have closed or an earlier call
                // may already have used the retry.
                if (isAlive() && offerReady) {
                    offerReady = false
                    connectBilling(this)
                }
            })
        }
    }

}
