/*
 * Shows a purchase screen for one billing product, using one of three layouts chosen by a stored
 * option and inflated into a view stub. After inflation the buttons are wired and billing is
 * loaded. When billing reports back, selectConfig picks the config marked to show, reveals the
 * offer and queries Play for a subscription or one-time price. That query fills the price text and
 * the currency and priceMicros fields. Continue starts a purchase through the billing manager, and
 * handlePurchaseResult logs analytics, stores a purchased flag and finishes with a result code;
 * offline loads swap the offer for a reload panel.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import analytics.Analytics
import base.BaseActivity
import app.paywall2.HowTrialPurchaseCallback
import app.paywall2.HowTrialPurchaseCallback2
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.connectsdk.device.ConnectableDevice
import app.paywall2.PaywallCallbackRunnable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import com.google.firebase.analytics.FirebaseAnalytics
import model.DeviceState
import databinding.ActivityHowTrialPaywallBinding
import app.binding.ConnectSuccessPaywall2Binding
import app.binding.HowTrialBinding
import app.binding.HowTrialBindingA
import app.remote.view.makeInvisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.appopen.AppListener
import app.paywall.inflatePaywallHowTrial1
import app.paywall.showBillingLoading
import app.remoteconfig.BillingManager
import helper.NetworkHelper
import app.remoteconfig.PreferencesHelper

/**
 * Each layout binding exposes btnContinue, group and reload.btnReload/reload.layout, so the
 * methods below repeat one identical branch per binding type; a binding of any other type matches
 * no branch and is left untouched.
 */
class HowTrialPaywallActivity : BaseActivity<ActivityHowTrialPaywallBinding>() {
    /**
     * Set only by selectConfig, together with planTime, planType and productId.
     */
    private var selectedConfig: IapConfig? = null

    /**
     * Passed to BillingManager.initializeBilling on every load and reload, so the manager can keep
     * this screen's billing state under its own key.
     */
    private val prefsKey = "PREFS_PAYWALL_HOW_TRIAL"

    /**
     * Result 2002 is what the exit button and the back key both return; a completed purchase
     * returns 2001 instead.
     */
    @SuppressLint("SetTextI18n")
    override fun bindClickListeners() {
        setTouchCancel(binding.icExit) {
            setResult(2002)
            finish()
        }

        setTouchCancel(binding.tvTerm) {
             openUrl("https://terms.example/terms.html")
        }
        setTouchCancel(binding.tvPrivacy) {
             openUrl("https://terms.example/privacy-policy.html")
        }
    }

    /**
     * Plan length text from the selected config; handlePurchaseResult prefers it over planType
     * when it is non-empty.
     */
    var planTime: String? = null
    /**
     * "sub" or "lifetime" selects both the price query in selectConfig and the purchase call in
     * the continue handlers; any other value makes continue show the billing loader but buy
     * nothing.
     */
    private var planType: String? = null
    /**
     * Starts true and is set to false only by loadBillingProducts when there is no network;
     * retryOrShowError reads it to choose between the error panel and a delayed retry.
     */
    var isOnline: Boolean = true
    /**
     * Receives the localized trial period name, or "" when no free phase was found, after a
     * subscription price query.
     */
    var extraLabel: String = ""

    /**
     * Empty until selectConfig finds a config with a product id; subscribeProduct and
     * buyLifetimeProduct return early while it is empty.
     */
    private var productId = ""

    /**
     * Filled from the launching intent in readIntentExtras; "" when the extra is absent.
     */
    var brandRemote: String = ""

    @SuppressLint("SetTextI18n")
    override fun setupPaywall() {
        setFullScreen(this)
        // The stored option defaults to 1, and any value other than 2 or 3 shows the first layout
        // as well.
        when (PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_HOW_TRIAL", 1)) {
            1 -> {
                Analytics.instance!!.logEvent("PaywallHowTrial1_Show")
                inflatePaywallHowTrial1()
            }
            2 -> {
                Analytics.instance!!.logEvent("PaywallHowTrial2_Show")
                // For options 2 and 3 the layout and the inflate listener must be set before
                // inflate(); the listener stores the binding first, because bindButtons and
                // loadBillingProducts both check paywallBinding.isInitialized and would otherwise
                // do nothing.
                binding.paywallConnectSS.setLayoutResource(R.layout.layout_paywall_how_trial_2)
                binding.paywallConnectSS.setOnInflateListener { _, inflated ->
                    paywallBinding = ConnectSuccessPaywall2Binding.bind(inflated)
                    bindButtons()
                    loadBillingProducts()
                }
                binding.paywallConnectSS.inflate()
            }
            3 -> {
                Analytics.instance!!.logEvent("PaywallHowTrial3_Show")
                binding.paywallConnectSS.setLayoutResource(R.layout.layout_paywall_how_trial_3)
                binding.paywallConnectSS.setOnInflateListener { _, inflated ->
                    paywallBinding = HowTrialBinding.bind(inflated)
                    bindButtons()
                    loadBillingProducts()
                }
                binding.paywallConnectSS.inflate()
            }
            else -> {
                Analytics.instance!!.logEvent("PaywallHowTrial1_Show")
                inflatePaywallHowTrial1()
            }
        }
    }

    /**
     * Holds whichever of the three layout bindings was inflated; every user checks isInitialized
     * first because onResume can run before the stub is inflated.
     */
    lateinit var paywallBinding: ViewBinding

    /** The inflated paywall's binding; throws while the stub is not inflated yet. */
    fun requirePaywallBinding(): ViewBinding = paywallBinding

    /** The screen's own binding. */
    fun requireBinding(): ViewBinding = binding

    /**
     * Back leaves with the same 2002 result as the exit button, so the caller cannot tell the two
     * apart.
     */
    override fun onBackPressed() {
        setResult(2002)
        finish()
    }

    override fun initViews() {
    }


    /**
     * Cleared while billing loads and set again only when the load reports success; the continue
     * handlers do nothing while it is false.
     */
    var clickable = true

    /**
     * Set by retryOrShowError when the offer is replaced by the reload panel and cleared by
     * selectConfig; shakeView stops its loop while it is true.
     */
    private var loadFailed = false

    /**
     * Each resume hides the purchase loading layout left from a previous attempt, restarts the
     * continue button shake and asks the billing manager to restore purchases.
     */
    override fun onResume() {
        super.onResume()

        binding.layoutLoadingBilling.visibility = View.GONE

        if (::paywallBinding.isInitialized) {
            if (paywallBinding is HowTrialBindingA) {
                val trialTV = (paywallBinding as HowTrialBindingA).btnContinue

                shakeView(trialTV)
            }
            else if (paywallBinding is ConnectSuccessPaywall2Binding) {
                val trialTV = (paywallBinding as ConnectSuccessPaywall2Binding).btnContinue

                shakeView(trialTV)
            }
            else if (paywallBinding is HowTrialBinding) {
                val trialTV = (paywallBinding as HowTrialBinding).btnContinue

                shakeView(trialTV)
            }
        }



        // The restore result is handed to PaywallCallbackRunnable on the UI thread whether it
        // succeeded or not; the purchase listener below forwards only successes.
        BillingManager.instance!!.restorePurchases { success, _, _ ->
            runOnUiThread(PaywallCallbackRunnable(success, this, 2))
        }
        // The store's purchase listener reports a purchase made from this screen the same way.
        BillingManager.instance!!.setPurchaseListener { success, _, _ ->
            if (success) runOnUiThread(PaywallCallbackRunnable(true, this, 2))
        }
    }

    /**
     * Currency code and price in micros of the last queried offer; handlePurchaseResult sends them
     * as the purchase value, e.g. 4990000 micros becomes 4.99.
     */
    var currency: String = ""
    var priceMicros: Long = 0L

    /**
     * Builds the root binding by hand, checking every child the layout must contain, including
     * ones the binding does not keep.
     */
    override fun inflateBinding(): ActivityHowTrialPaywallBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_how_trial_paywall, null, false)
        // Every required child view is looked up in turn; the first missing one is reported by its id.
        var id = R.id.description
        // Inside run, return@run only leaves the lambda and falls through to the throw below,
        // while the plain return at the end leaves inflateBinding with the finished binding.
        run {
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@run
            id = R.id.groupDes
            if (ViewBindings.findChildViewById<Group>(view, id) == null) return@run
            id = R.id.ic_exit
            val icExit = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.imgGift
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) return@run
            id = R.id.layoutLoadingBilling
            val layoutLoadingBilling = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.ll
            if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) == null) return@run
            id = R.id.lotte
            val lotte = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = R.id.paywallConnectSS
            val paywallConnectSS = ViewBindings.findChildViewById<ViewStub>(view, id) ?: return@run
            id = R.id.rlProgressLoading
            val rlProgressLoading = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.root_view
            val rootView = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.tv1
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@run
            id = R.id.tvPrivacy
            val tvPrivacy = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvTerm
            val tvTerm = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.txt_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@run
            id = R.id.view3
            val view3 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.wifi
            if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) == null) return@run
            return ActivityHowTrialPaywallBinding(
                view as FrameLayout,
                icExit,
                layoutLoadingBilling,
                lotte,
                paywallConnectSS,
                rlProgressLoading,
                rootView,
                tvPrivacy,
                tvTerm,
                view3
            )
        }
        // id still holds the last id looked up, which is the first one that was not found, so the
        // message names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun handlePurchaseResult(purchaseSuccess: Boolean) {
        // Skips everything once the screen is no longer alive, because the purchase callback can
        // arrive after the user has left.
        if (!isAlive()) return
        if (purchaseSuccess) {
            // planTime wins when non-empty; an empty planTime falls back to planType, and a null
            // planTime stays null and is reported as "None" below.
            val subPackage = planTime?.ifEmpty { planType }

            // For example "remote9_weekly_test" becomes "IAP__weekly_" after both replacements;
            // only a name over 36 characters also loses its underscores.
            var nameEvent = ("IAP_$productId").replace("remote9", "").replace("test","")
            if (nameEvent.length > 36 ) {
                nameEvent = nameEvent.replace("_", "")
            }
            val params = Bundle()
            // priceMicros is millionths of the currency unit, so dividing by 1,000,000 gives the
            // amount, e.g. 4990000 becomes 4.99.
            params.putDouble(FirebaseAnalytics.Param.VALUE, priceMicros.toDouble() / 1000000.0)
            params.putString(FirebaseAnalytics.Param.CURRENCY, currency)
            params.putString(FirebaseAnalytics.Param.ITEM_ID, productId)

            Analytics.instance!!.firebaseAnalytics?.logEvent(nameEvent, params)
            Analytics.instance!!.firebaseAnalytics?.logEvent("purchase_custom", params)
            // The checks run in order, so an id containing both "year" and "week" logs only
            // purchase_year, and one with neither logs no extra event.
            when {
                productId.contains("year") -> {
                    Analytics.instance!!.firebaseAnalytics?.logEvent("purchase_year", params)
                }
                productId.contains("week") -> {
                    Analytics.instance!!.firebaseAnalytics?.logEvent("purchase_week", params)
                }
            }

            trackPurchaseRemote(subPackage ?: "None", productId)

            // Reads the same stored option as setupPaywall, so the purchase is logged under the
            // layout number the user saw; other values log nothing here.
            when(PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_HOW_TRIAL",1)) {
                1 -> Analytics.instance!!.logEventWithValue("PaywallHowTrial1_Pack_Param","PaywallHowTrial1_Purchase",
                    "PaywallHowTrial1...$subPackage...$productId"
                )
                2 -> Analytics.instance!!.logEventWithValue("PaywallHowTrial2_Pack_Param","PaywallHowTrial2_Purchase",
                    "PaywallHowTrial2...$subPackage...$productId"
                )
                3 -> Analytics.instance!!.logEventWithValue("PaywallHowTrial3_Pack_Param","PaywallHowTrial3_Purchase",
                    "PaywallHowTrial3...$subPackage...$productId"
                )
            }
        }
        // The toast and the delayed finish below run for every call that gets past isAlive,
        // whatever purchaseSuccess is.
        toastCustom(getString(R.string.item_purchased), true)
        // The 300 ms delay lets the toast appear before the purchased flag is saved and the screen
        // closes with result 2001.
        postDelayed2(300L) {
            PreferencesHelper.preferences!!.edit {
                putBoolean("PREFS_PURCHASED", true)
            }
            this@HowTrialPaywallActivity.setResult(2001)
            finish()
        }
    }

    /**
     * Starts a looping shake: after each run the same animation is started again one second later,
     * until the view is hidden or loading has failed; then it is made transparent and invisible.
     */
    fun shakeView(view: View) {
        // A button that is not visible is never animated, so the loop never starts for it.
        if (view.visibility != View.VISIBLE) return
        // Clearing first stops any earlier run, so repeated onResume calls do not stack animations
        // on the same view.
        view.clearAnimation()
        val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_continue)
        view.startAnimation(shakeAnimation)
        view.alpha = 1f
        val target = view
        shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                postDelayed2(1000L) {
                    // The delayed step can fire after the screen is gone, so it checks isAlive
                    // before touching the view.
                    if (!isAlive()) return@postDelayed2
                    if (target.isVisible && !loadFailed) {
                        target.startAnimation(shakeAnimation)
                    } else {
                        target.alpha = 0f
                        target.makeInvisible()
                    }
                }
            }
        })
    }

    /**
     * Runs the one-time product query off the main thread; an empty product type makes
     * queryProductDetailsOrEmpty use INAPP.
     */
    private fun convertPriceLifeTime(productId: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                var price: String? = null
                val billingResult =
                    BillingManager.instance!!.billingClient.queryProductDetailsOrEmpty("", productId)
                if (billingResult != null) {
                    // Each product with one-time offer details overwrites currency, priceMicros
                    // and price, so the last one in the list wins.
                    for (skuDetails in billingResult) {
                        skuDetails.productDetails.oneTimePurchaseOfferDetails?.let {

                            currency = it.priceCurrencyCode
                            priceMicros = it.priceAmountMicros
                            price = it.formattedPrice
                        }
                    }
                }
                // The price text is written on the main thread, set to the formatted price or
                // cleared to "" when no one-time offer was found.
                price?.let {
                    withContext(context = Dispatchers.Main) {
                        val trialTV = (paywallBinding as HowTrialBinding).tvPrice
                        trialTV.text = it
                    }
                } ?: run {
                    withContext(context = Dispatchers.Main) {
                        val trialTV = (paywallBinding as HowTrialBinding).tvPrice
                        trialTV.text = ""
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Only the exact strings "week", "month" and "year" map to localized names; every other value,
     * null included, gives "".
     */
    fun getPeriodName(period: String?): String {
        return when (period) {
            "week" -> getString(R.string.week)
            "month" -> getString(R.string.month)
            "year" -> getString(R.string.year)
            else -> ""
        }
    }

    /**
     * Scans the subscription offers for a free phase and the paid phase next to it, then writes
     * the price text on the main thread; an empty result changes nothing.
     */
    private fun subscriptionOffers(productId: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val billingResult =
                    BillingManager.instance!!.billingClient.queryProductDetailsOrEmpty(
                        BillingClient.ProductType.SUBS, productId
                    )
                if (!billingResult.isNullOrEmpty()) {
                    var trialPeriod: String? = null
                    var price: String? = null
                    var defaultPrice: String? = null
                    var defaultPeriod: String? = null
                    var bestOfferPriceMicros = 0L

                    for (skuDetails in billingResult) {
                        val offerDetails =
                            skuDetails.productDetails.subscriptionOfferDetails ?: continue

                        for (offer in offerDetails) {
                            val pricingPhases = offer.pricingPhases.pricingPhaseList

                            // The first free and first paid phase of this offer give the fallback
                            // text used when no free phase is paired with a different paid price.
                            val freePhase = pricingPhases.firstOrNull {
                                it.priceAmountMicros == 0L
                            }
                            val paidPhase = pricingPhases.firstOrNull {
                                it.priceAmountMicros > 0L
                            }
                            val reference = paidPhase ?: freePhase
                            val defaultPrice = reference?.formattedPrice
                            val defaultPeriod = reference?.let {
                                getPeriodName(it.billingPeriod)
                            }

                            // Only free phases (0 micros) are handled; each one records currency,
                            // zero micros and the trial period name, then looks at its neighbor.
                            offer.pricingPhases.pricingPhaseList.forEachIndexed { index, pricingPhase ->
                                if (pricingPhase.priceAmountMicros == 0L) {
                                    currency = pricingPhase.priceCurrencyCode
                                    priceMicros = pricingPhase.priceAmountMicros
                                    trialPeriod = getPeriodName(pricingPhase.billingPeriod)

                                    if (pricingPhase.priceAmountMicros == 0L) {
                                        // A free phase at index 0 takes the next phase as the paid
                                        // price, and one at index 1 takes the previous phase.
                                        // Example: [free 1 week, 4990000 per year] gives price =
                                        // the yearly formatted price and bestOfferPriceMicros =
                                        // 4990000.
                                        when (index) {
                                            0 -> {
                                                offer.pricingPhases.pricingPhaseList[index + 1].let {
                                                    // priceMicros was just set to 0 from the free phase,
                                                    // so this only accepts a neighbor that is not free.
                                                    if (!priceMicros.equals(it.priceAmountMicros)) {
                                                        price = it.formattedPrice
                                                        bestOfferPriceMicros = it.priceAmountMicros
                                                    }
                                                }
                                            }

                                            1 -> {
                                                offer.pricingPhases.pricingPhaseList.getOrNull(index - 1)
                                                    ?.let {
                                                        if (!priceMicros.equals(it.priceAmountMicros)) {
                                                            price = it.formattedPrice
                                                            bestOfferPriceMicros = it.priceAmountMicros
                                                        }
                                                    }
                                            }
                                        }
                                    }
                                    // Returning from the lambda ends only this phase;
                                    // forEachIndexed still visits the remaining phases.
                                    return@forEachIndexed
                                }
                            }
                        }
                    }

                    // The free phase left priceMicros at 0, so the paid neighbor's price replaces
                    // it for the purchase value sent with the analytics events.
                    if (bestOfferPriceMicros > 0L) {
                        priceMicros = bestOfferPriceMicros
                    }

                    withContext(Dispatchers.Main) {
                        extraLabel = trialPeriod ?: ""
                        val trialTV = (paywallBinding as HowTrialBinding).tvPrice
                        // The trial layout text uses the paid price when a free phase had a paid
                        // neighbor; otherwise it falls back to the price and period of a single
                        // phase.
                        trialTV.text = if (bestOfferPriceMicros > 0L && price != null) {
                            getString(R.string.price_for_time, price, getPeriodName(trialPeriod).replace(" ",""))
                        } else {
                            if (defaultPrice == null) {
                                ""
                            } else {
                                getString(R.string.price_for_time, defaultPrice, defaultPeriod?.replace(" ","") ?: "")
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Null or empty ids are ignored; otherwise the billing manager gets the subscription id and a
     * callback bound to this screen.
     */
    private fun subscribeProduct(product: String?) {
        if (product.isNullOrEmpty()) return
        BillingManager.instance!!.checkSubscriptionPurchase(product, false, HowTrialPurchaseCallback(this, product))
    }

    /**
     * An empty id is ignored; the lifetime purchase goes through queryPurchases with its own
     * callback type.
     */
    private fun buyLifetimeProduct(product: String) {
        if (product.isEmpty()) return
        BillingManager.instance!!.queryPurchases(false, HowTrialPurchaseCallback2(this, product), product)
    }

    /**
     * Checks that some app can open the link before starting it; no handler and any thrown error
     * both end in the same toast.
     */
    fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                toast(getString(R.string.not_browser))
            }
        } catch (e: Exception) {
            toast(getString(R.string.not_browser))
        }
    }

    /**
     * Same load as loadBillingProducts, except that offline it leaves isOnline as it is, so
     * retryOrShowError shows the panel again only if an earlier load already found no network.
     */
    fun reloadBilling() {
        featureFlags
        if (NetworkHelper().isConnected(this)) {
            binding.rlProgressLoading.visibility = View.VISIBLE
            // Disables continue until billing answers; it is re-enabled only when the load
            // succeeds, while selectConfig runs either way.
            clickable = false


            BillingManager.instance!!.initializeBilling(
                application,
                this@HowTrialPaywallActivity,
                prefsKey
            ) { loaded ->
                runOnUiThread {
                    binding.rlProgressLoading.visibility = View.GONE
                    if (loaded) clickable = true
                    selectConfig()
                }
            }
        } else {
            binding.rlProgressLoading.visibility = View.GONE
            retryOrShowError()

        }


    }

    /**
     * Must run after paywallBinding is set, which the inflate listeners in setupPaywall ensure;
     * before that it wires nothing.
     */
    fun bindButtons() {
        if (::paywallBinding.isInitialized) {
            if (paywallBinding is HowTrialBindingA) {

                val trialTV = (paywallBinding as HowTrialBindingA).btnContinue
                // Each tap is ignored while billing is loading; otherwise it shows the billing
                // loader, logs which layout was tapped and buys by planType.
                setTouchCancel(trialTV) {
                    if (clickable) {
                        showBillingLoading()
                        Analytics.instance!!.logEvent("PaywallHowTrial1_Clicked")
                        when (planType) {
                            "sub" -> subscribeProduct(productId)
                            "lifetime" -> buyLifetimeProduct(productId)
                        }
                    }
                }

                val btnReload = (paywallBinding as HowTrialBindingA).reload.btnReload

                // The reload button of every layout goes through reloadBilling.
                setTouchCancel(btnReload) {
                    reloadBilling()
                }
            }
            else if (paywallBinding is ConnectSuccessPaywall2Binding) {
                val trialTV = (paywallBinding as ConnectSuccessPaywall2Binding).btnContinue
                setTouchCancel(trialTV) {
                    if (clickable) {
                        showBillingLoading()
                        Analytics.instance!!.logEvent("PaywallHowTrial2_Clicked")
                        when (planType) {
                            "sub" -> subscribeProduct(productId)
                            "lifetime" -> buyLifetimeProduct(productId)
                        }
                    }
                }

                val btnReload = (paywallBinding as ConnectSuccessPaywall2Binding).reload.btnReload

                setTouchCancel(btnReload) {
                    reloadBilling()
                }
            }
            else if (paywallBinding is HowTrialBinding) {
                val trialTV = (paywallBinding as HowTrialBinding).btnContinue
                setTouchCancel(trialTV) {
                    if (clickable) {
                        showBillingLoading()

                        Analytics.instance!!.logEvent("PaywallHowTrial3_Clicked")
                        when (planType) {
                            "sub" -> subscribeProduct(productId)
                            "lifetime" -> buyLifetimeProduct(productId)
                        }
                    }
                }

                val btnReload = (paywallBinding as HowTrialBinding).reload.btnReload

                setTouchCancel(btnReload) {
                    reloadBilling()
                }
            }

        }
    }

    @SuppressLint("SetTextI18n")
    fun selectConfig() {
        // Takes the first config flagged isShow; with none, or with a null product id, nothing on
        // screen changes and loadFailed keeps its value.
        val config = BillingManager.instance!!.getIapConfigs().find { it.isShow }
        config?.let {
            selectedConfig = it
            planTime = it.time
            planType = it.type
            it.productID?.let { it1 ->
                productId = it1

                // A found product swaps the reload panel back for the offer group before the price
                // query starts.
                if (::paywallBinding.isInitialized) {
                    if (paywallBinding is HowTrialBindingA) {
                        val group = (paywallBinding as HowTrialBindingA).group
                        val layout = (paywallBinding as HowTrialBindingA).reload.layout
                        group.visibility = View.VISIBLE
                        layout.visibility = View.GONE
                    }
                    else if (paywallBinding is ConnectSuccessPaywall2Binding) {
                        val group = (paywallBinding as ConnectSuccessPaywall2Binding).group
                        val layout = (paywallBinding as ConnectSuccessPaywall2Binding).reload.layout
                        group.visibility = View.VISIBLE
                        layout.visibility = View.GONE
                    }
                    else if (paywallBinding is HowTrialBinding) {
                        val group = (paywallBinding as HowTrialBinding).group
                        val layout = (paywallBinding as HowTrialBinding).reload.layout
                        group.visibility = View.VISIBLE
                        layout.visibility = View.GONE
                    }
                }

                when (planType) {
                    "sub" -> subscriptionOffers(productId)
                    "lifetime" -> convertPriceLifeTime(productId)
                }
                // Cleared so that shakeView keeps looping once the offer is shown again.
                loadFailed = false
            }
        }
    }

    /**
     * Offline, shows the load-failed toast, hides the offer for the reload panel and sets
     * loadFailed, which ends the shake loop; online, tries loadBillingProducts again after two
     * seconds.
     */
    fun retryOrShowError() {

            if (!isOnline) {
                toast(getString(R.string.load_failed))
                if (::paywallBinding.isInitialized) {

                    if (paywallBinding is HowTrialBindingA) {
                        val group = (paywallBinding as HowTrialBindingA).group
                        val layout = (paywallBinding as HowTrialBindingA).reload.layout
                        // makeInvisible is used here, while selectConfig restores the group with
                        // View.VISIBLE.
                        group.makeInvisible()
                        layout.visibility = View.VISIBLE
                    }
                    else if (paywallBinding is ConnectSuccessPaywall2Binding) {
                        val group = (paywallBinding as ConnectSuccessPaywall2Binding).group
                        val layout = (paywallBinding as ConnectSuccessPaywall2Binding).reload.layout
                        group.makeInvisible()
                        layout.visibility = View.VISIBLE
                    }
                    else if (paywallBinding is HowTrialBinding) {
                        val group = (paywallBinding as HowTrialBinding).group
                        val layout = (paywallBinding as HowTrialBinding).reload.layout
                        group.makeInvisible()
                        layout.visibility = View.VISIBLE
                    }

                }

                loadFailed = true

            } else {
                postDelayed2(2000L) { loadBillingProducts() }

            }

    }

    /**
     * Called once from each inflate listener: shows the progress overlay, blocks continue and
     * initializes billing, then selectConfig runs on the UI thread with the result.
     */
    fun loadBillingProducts() {
        featureFlags
        if (NetworkHelper().isConnected(this)) {
            binding.rlProgressLoading.visibility = View.VISIBLE
            clickable = false

            BillingManager.instance!!.initializeBilling(
                application,
                this@HowTrialPaywallActivity,
                prefsKey
            ) { loaded ->
                runOnUiThread {
                    binding.rlProgressLoading.visibility = View.GONE
                    if (loaded) clickable = true
                    selectConfig()
                }
            }
        } else {
            binding.rlProgressLoading.visibility = View.GONE
            // Marks the screen offline so retryOrShowError shows the reload panel instead of
            // scheduling another attempt.
            isOnline = false
            retryOrShowError()

        }

    }

    override fun readIntentExtras() {
        brandRemote = intent?.getStringExtra("PREFS_BRAND_REMOTE") ?: ""
    }

    /**
     * Bolds the first occurrence of partialText; if it is absent indexOf gives -1 and the text is
     * returned unstyled. Example: "Try 3 days free" with "3 days" bolds characters 4 to 10.
     */
    fun makeBoldText(fullText: String, partialText: String): SpannableString {
        val spannable = SpannableString(fullText)
        val start = fullText.indexOf(partialText)
        val end = start + partialText.length
        if (start >= 0 && end <= fullText.length) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    override fun onConnected() {

    }

    override fun initData() {
    }

    /**
     * This override does not call super; it disconnects the device and clears and drops the shared
     * AppListener item list.
     */
    @SuppressLint("MissingSuperCall")
    override fun onDisconnected() {
        disconnectDevice()
        AppListener.items?.clear()
        AppListener.items = null
    }

    override fun onConnectFailed() {
    }

    override fun onPairingRequired() {
    }

    override fun onConnecting() {
    }

    override fun onDeviceUpdated() {
    }

    override fun onDeviceSelected(device: ConnectableDevice?, listener: DeviceState?) {
    }
}

/** One product that [queryProductDetailsOrEmpty] found. */
class QueriedProduct(val productDetails: ProductDetails)

/**
 * Queries Play for one product (productType SUBS, or INAPP when empty). Gives an empty list when
 * there is no client or the query fails.
 */
suspend fun BillingClient?.queryProductDetailsOrEmpty(productType: String, productId: String): List<QueriedProduct> {
    val client = this ?: return emptyList()
    val product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(productId)
        .setProductType(productType.ifEmpty { BillingClient.ProductType.INAPP })
        .build()
    val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
    return suspendCancellableCoroutine { continuation ->
        client.queryProductDetailsAsync(params) { result, details ->
            val ok = result.responseCode == BillingClient.BillingResponseCode.OK
            continuation.resume(if (ok) details.map { QueriedProduct(it) } else emptyList())
        }
    }
}
