package com.obrinex.tvremotecontrol.screen.iap

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import adapter.AutoScrollAdapter
import analytics.Analytics
import app.binding.BillBinding
import app.binding.CountdownIapBinding
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import app.model.ItemAutoScrollModel
import app.paywall.FlashSaleInflateListener
import app.paywall.ScrollRunnable
import app.paywall.convertHtmlPriceLifeTime
import app.paywall.convertHtmlPriceSubScripting
import app.paywall.firstFullAccessText
import app.paywall.formatMonthlyPrice
import app.paywall.hideLoadingBilling
import app.paywall.periodLabel
import app.paywall.periodText
import app.paywall.periodUpText
import app.paywall.showPaywallHaveTrial
import app.paywall.showPaywallLayout10
import app.paywall.showPaywallLayout11
import app.paywall.showPaywallLayout6
import app.paywall.showPaywallLayout7
import app.paywall.showPaywallToggleTrial
import app.paywall.startCountdown
import app.paywall.startShakeAnimation
import app.paywall2.BillActivityTask
import app.paywall2.BillCloseAction
import app.paywall2.BillDoneTask
import app.paywall2.BillMonthlyCallback
import app.paywall2.BillOfferHandler
import app.paywall2.BillOfferTextBuilder
import app.paywall2.BillOfferTextSetter
import app.paywall2.BillPriceCallback
import app.paywall2.BillPriceCallback2
import app.paywall2.BillPriceCallback3
import app.paywall2.BillPriceUpdate
import app.paywall2.BillPrivacyClickHandler
import app.paywall2.BillPurchaseHandler
import app.paywall2.BillPurchaseResultHandler
import app.paywall2.BillStateCallback
import app.paywall2.BillTermsClickHandler
import app.paywall2.BillTrialCallback
import app.paywall2.BillingInitCallback
import app.paywall2.PurchaseCheckTask
import app.paywall2.HowTrialViewsCallback
import app.paywall2.PaywallCallbackRunnable
import app.paywall2.PurchaseSuccessCallback
import app.paywall2.VideoPreparedListener
import app.paywall2.TrialFlagCallback
import app.paywall2.TrialToggleBinder
import app.paywall2.WeeklyPlanBinder
import app.paywall2.YearlyPlanBinder
import app.remote.view.hideView
import app.remote.view.makeInvisible
import app.remote.view.setOnClickAction
import app.remote.view.showView
import app.remoteconfig.BillingManager
import app.remoteconfig.NetworkUtils
import app.remoteconfig.PreferencesHelper
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import com.obrinex.tvremotecontrol.widget.TextureVideoView
import model.DeviceState
import java.time.Period
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import app.remoteconfig.IapConfigLoader

/**
 * Activity that fills the in-app purchase screen. `bindPlanDetails` writes up to three plans into
 * whichever paywall layout `getPaywallBinding()` returns.
 *
 * Paywall screen whose companion object holds static helpers for click analytics, the first
 * subscription id, the pre-interstitial ad and the purchase calls. Which click event is logged
 * depends on paywallSource and on the concrete type held in binding.
 *
 * Paywall screen. The binding returned by getPaywallBinding decides which layout
 * updatePurchaseViews fills; the purchase and load flags are kept on this instance.
 *
 * Hosts one of several paywall layouts, held in paywallBinding, and tracks which plan is picked,
 * how billing is set up and how the screen is left.
 */
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
@SuppressLint("UseSwitchCompatOrMaterialCode")
class BillActivity : BaseActivity<BillBinding>() {

    // isPurchased() is BaseActivity's purchase check; this flag gets its own JVM getter name so
    // the two do not clash.
    @get:JvmName("isPurchasedFlag")
    var isPurchased = false
    /**
     * Cleared to false by refreshPaywallUi when isIapPlanEnabled() returns false.
     * handlePaywallClose opens HowTrialPaywallActivity only when this and isRestoring are both
     * true, so while it is false a restore-mode close goes straight to the ad or exit path.
     */
    var isBillingReady = false
    // isRestored is inherited from BaseActivity.
    private var handlerField: Handler? = null
    /**
     * Created lazily on the main looper the first time it is read, so code that clears it before
     * setupFeatureList runs still gets a live Handler. setupFeatureList replaces it, and finish,
     * onPause (when hasPendingCallbacks is set) and the countdown start button drop every callback
     * on whichever Handler is current at that moment.
     */
    var handler: Handler
        get() = handlerField ?: Handler(Looper.getMainLooper()).also { handlerField = it }
        set(value) { handlerField = value }
    /**
     * Set to true whenever the handler's callbacks are dropped for the countdown: by the countdown
     * start button, or by onPause when hasPendingCallbacks is set. onResume reads it and, on a
     * CountdownIapBinding, clears it and restarts the countdown; on any other layout it stays
     * true.
     */
    var isCountdownRunning = false
    var countdownTime = 0L
    // Binding IAP
    /**
     * When this is null, `bindPlanDetails` returns at once and no view is touched, so plan data
     * that arrives before a layout is bound is not shown.
     *
     * Every layout-specific branch checks this is non-null before calling getPaywallBinding().
     */
    var binding2: ViewBinding? = null
    /**
     * Plain alias of binding2 that may be null; read this one where a missing layout has to be
     * tolerated rather than thrown on.
     */
    var mainBinding: ViewBinding?
        get() = binding2
        set(value) { binding2 = value }
    /**
     * Non-null view of binding2: the getter applies !!, so reading it before a layout is bound
     * throws NullPointerException. The renamed JVM getter keeps it from clashing with
     * getPaywallBinding(). Methods outside the selection methods check binding2 != null before
     * reading it.
     */
    var paywallBinding: ViewBinding
        @JvmName("paywallBindingValue") get() = binding2!!
        set(value) { binding2 = value }
    /**
     * The layout whose video and continue button follow the lifecycle. finish, onPause and
     * onResume test it for null with let before going through rootPaywall, whose getter applies !!
     * and would throw while it is null.
     */
    var previousPlanView: ViewBinding? = null
    var rootPaywall: ViewBinding
        @JvmName("rootPaywallValue") get() = previousPlanView!!
        set(value) { previousPlanView = value }
    var popupBinding: ViewBinding? = null
    var isFlashSale = false
    /**
     * Price of the purchased item in micro-units, read through priceMicros by logPurchaseSuccess
     * and divided by 1,000,000 for the bundle's "value" parameter; for example 4_990_000 becomes
     * 4.99. While it is 0 the logged value is 0.0.
     */
    var priceAmountMicros = 0L
    /**
     * Alias of priceAmountMicros under the name logPurchaseSuccess reads.
     */
    var priceMicros: Long
        get() = priceAmountMicros
        set(value) { priceAmountMicros = value }
    var renewPriceAmountMicros = 0L
    var isOfferShown = false
    var selectedIndex = 0
    var previousIndex = 0
    var isLoading = false
    // Named so that it does not clash with Activity.isDestroyed().
    var isPaywallDestroyed = false
    var isTrial = false
    var startTime = 0L
    var isFirstOpen = true
    var productId = ""
    var canShowAds = true
    var offerToken = ""

    // Plan slot indexes used by the paywall layouts
    val plan1 = 1
    /**
     * Slot numbers compared with selectedPlan. In the layouts that buy from iapConfigs the
     * continue handlers read iapConfigs[selectedPlan - 1] after a size check, so slot 2 maps to
     * index 1 and is skipped when fewer than two configs are loaded.
     */
    val plan2 = 2
    val plan3 = 3

    // Options tombol package yang dipilih
    val firstPlan: Int
        get() = plan1
    val planTypeTwo: Int
        get() = plan2
    /**
     * Slot 3 is also the starting value of selectedPlan, so a continue tap before any row is
     * touched buys iapConfigs[2] in the layouts that index by slot, and returns without buying
     * when fewer than three configs are loaded. A layout that wants another row preselected must
     * call updateFirstPlanUi or updateSecondPlanUi, which rewrite selectedPlan.
     */
    val defaultSelection: Int
        get() = plan3

    val skuList by lazy { ArrayList<String>() }
    val productDetailsList = ArrayList<Any>()
    var productType = "inapp"
    var trialDays = "3"
    var priceCurrencyCode = ""
    var renewPriceCurrencyCode = ""
    val sourceOnboard = "ONBOARD"
    val sourceAppOpen = "APP_OPEN"
    val sourceInapp = "INAPP"
    val sourceSpecial = "SPECIAL"
    val sourceFlashSale = "FLASH_SALE"
    var currentSource = "INAPP"
    val purchasedProductIds by lazy { LinkedHashSet<String>() }
    var selectedPlanIndex = 1
    var priceText = ""
    /**
     * Subtitle that applyPlanDetails writes under the options when slot 1 is flagged as the offer.
     * It starts as an empty SpannableString, so an offer slot whose text was never built shows
     * blank rather than failing; contentOption2 and contentOption3 play the same part for slots 2
     * and 3.
     */
    var contentOption1 = SpannableString("")
    var contentOption2 = SpannableString("")
    var contentOption3 = SpannableString("")
    var isFirstResume = true

    /**
     * Set to true only when setupPaywallAds finds no connection. While it is true, every
     * onConnected call schedules a reload of the offer 250 ms later, provided the activity is
     * still alive then.
     */
    var isPurchasing = false

    /**
     * Read from the IS_OPEN_FROM_SPLASH extra. When true, dismissLoadingAndExit opens the
     * remote-control screen instead of just finishing, the same path it takes when this activity
     * is the task root.
     */
    var adLoaded = false
    /**
     * Read from the IS_OPEN_FROM_REMOTE extra. It makes billing set-up pass the
     * PREFS_PAYWALL_HOW_TRIAL key, makes refreshPaywallUi request the how-trial price, and,
     * together with isBillingReady, sends a close to HowTrialPaywallActivity instead of leaving.
     */
    var isRestoring = false

    /**
     * Retry gate for showLoadStatus. While true, a failure schedules one reload after 1800 ms and
     * then sets it to false; once false, the next failure shows a toast and the load-failed panel.
     * setupPaywallAds sets it false at once when offline, so the offline case skips the silent
     * retry.
     */
    var showPrices = true

    /**
     * Checked first by the plan-row and continue handlers, which return without doing anything
     * while it is false. onResume sets it back to true on every resume.
     */
    var isClickEnabled = true

    /**
     * Copy of the PREFS_IAP_PURCHASED extra, or an empty string when either the extra or the
     * intent is missing.
     */
    var lastPeriodText = ""

    /**
     * In `bindPlanDetails`, only the `IapSaleBinding` branch assigns this, for plan 1. The other
     * layouts show it in `txtContentOptionOffer` for their own plan 1, so it stays null there
     * unless the sale layout set it first.
     *
     * Subtitle for plan 1. TextView treats null as empty text, so an unset value leaves the
     * subtitle blank rather than failing.
     */
    var firstPriceText: SpannableString? = null
    /**
     * In `bindPlanDetails`, only the `IapSaleBinding` branch sets this, for plan 2, from the same
     * "price for N units" text that other layouts put into `txtDescriptionIap2`.
     *
     * Subtitle for plan 2. A null value blanks the subtitle, the same as for firstPriceText.
     */
    var monthPrice2Text: SpannableString? = null
    var secondPriceText: SpannableString?
        get() = monthPrice2Text
        set(value) { monthPrice2Text = value }
    /**
     * Subtitle for plan 3, shown by updatePaywallViews when slot 3 is selected outside upfront
     * mode and hiddenSubtitlePlan is not 3, and by the sale layout in upfront mode. Only the
     * IapSaleBinding branch of bindPlanDetails assigns it; while null the subtitle shows empty.
     */
    var monthPrice3Text: SpannableString? = null

    /**
     * From the PREFS_IS_SHOW_INTER_BACK extra. handlePaywallClose runs the interstitial wait only
     * when this is true and fromBack is true, and onActivityResult uses it to choose between that
     * wait and a plain exit on result 2000.
     */
    var hasShownAd = false
    /**
     * One of "onboarding", "app_open", "special", "inapp" or the flash-sale key, set in
     * readIntentAndFeatures. The click-logging helpers and handlePaywallClose switch on it
     * directly, so any other value logs no click or close events.
     */
    var paywallSource: String = ""
    /**
     * Set by onResume to the current time plus countdownEndTime milliseconds just before
     * startCountdown runs, so it holds the wall-clock moment at which the countdown should end.
     */
    var lastClickTime = 0L
    var isCompleted = false

    /**
     * Chooses the long description: when true, description gets des_iap_1 filled with planDuration
     * and the lower-cased couponCode, followed by des_iap_2 trimmed of surrounding whitespace;
     * when false refreshPaywallUi shows des_iap_2 alone.
     */
    var isLoaded = false
    var lastTimeMillis: Long = 0
    var selectedPosition = 0
    /**
     * Set when the PREFS_IS_FROM_NOTY extra is true; logPurchaseSuccess uses it to split
     * special-offer purchases into the FromNotify event and the plain one.
     */
    var isFromNotify = false
    var isHandled = false
    /**
     * Sent as the "Screen" value of the IAP_Purchased event; it stays empty unless assigned.
     */
    var screenName = ""

    /**
     * Plan configs in slot order: index 0 is slot 1 and index 2 is slot 3. The slot-based continue
     * handlers check the size before indexing, and the dialog and sale layouts buy the first entry
     * with isHighLight set, falling back to index 0.
     */
    val iapConfigs = ArrayList<IapConfig>()
    /**
     * Trial length text formatted into days_free_trial, _3_day_free_trial,
     * txt_description_iap_flash_sale and des_iap_1; planName reads and writes the same value.
     */
    var planDuration: String = ""
    var planName: String
        get() = planDuration
        set(value) { planDuration = value }
    /**
     * Text that planTime and trialPeriodLabel also read and write, so setting any of the three
     * changes all of them. des_iap_1 receives it lower-cased.
     */
    var couponCode: String = ""
    var planTime: String
        get() = couponCode
        set(value) { couponCode = value }
    var trialPeriodLabel: String
        get() = couponCode
        set(value) { couponCode = value }
    /**
     * Sent as the "currency" parameter of the purchase bundle; a null value is put into the bundle
     * as null.
     */
    var currencyCode: String? = ""
    var currency: String?
        get() = currencyCode
        set(value) { currencyCode = value }

    // Paywall layout keys, assigned when the activity is constructed
    /**
     * Lazy because getString needs the activity's resources, which are not available while the
     * field initializers run. The keys are the paywall sources they stand for (the flash sale's
     * is its source value), so the five keys stay distinct.
     */
    val onboardingPaywallType by lazy { PAYWALL_VARIANT_ONBOARDING }
    val appOpenPaywallType by lazy { PAYWALL_VARIANT_APP_OPEN }
    val inAppPaywallType by lazy { PAYWALL_VARIANT_INAPP }
    val offerOldSource by lazy { PAYWALL_VARIANT_SPECIAL }
    /**
     * Both a paywallSource value and the matching key, so readIntentAndFeatures maps that source
     * string straight to it, showPaywallForType inflates the flash-sale layout for it, and
     * handlePaywallClose logs the flash-sale close when it matches.
     */
    val flashSaleKey by lazy { "PREFS_IS_SHOWED_FLASH_SALE" }
    /**
     * Compared against the paywall type keys below to choose which purchase events are logged.
     *
     * Compared with the three paywall type strings to choose the analytics event name; a key
     * matching none logs nothing.
     */
    var currentPaywallKey: String = ""

    /**
     * Brand from the PREFS_BRAND_REMOTE extra. It is forwarded to HowTrialPaywallActivity on a
     * restore-mode close, and when non-empty logPurchaseSuccess adds a Brand_Purchase_Remote event
     * built from it.
     */
    var brandName = ""

    var isFirstShow = true

    /**
     * Which plan, 1 or 2, gets the free-trial wording. Any other value, including the default 0,
     * gives neither plan the trial text. It is tested before hiddenSubtitlePlan, so it wins when
     * both name the same plan.
     *
     * -1 matches no variant; only the value 3 switches the layouts into upfront mode.
     */
    var offerVariant: Int = 0
    /**
     * Alias of offerVariant.
     */
    var variant: Int
        get() = offerVariant
        set(value) { offerVariant = value }
    /**
     * Which plan, 1 or 2, gets an empty subtitle when that plan is not the trial plan. 0 empties
     * no subtitle. IapOfferBinding does not read this value.
     *
     * Only the value 3 is checked, and then plan 3's subtitle is blanked; -1 leaves every subtitle
     * shown.
     */
    var hiddenSubtitlePlan: Int = 0
    // Lựa chọn package
    var selectedPlan = defaultSelection

    /**
     * Timestamp taken at the start of showPaywallForType. handlePaywallClose subtracts it from the
     * current time and divides by 1000 with integer division, so a paywall shown at 10_000 ms and
     * closed at 25_500 ms logs 15 seconds.
     */
    var lastUpdateTime: Long = 0

    // Data
    val billingManager: Lazy<BillingManager> =
        lazy { BillingManager.instance ?: BillingManager().also { BillingManager.instance = it } }

    val billingStateLazy = lazy { MutableStateFlow(BillingState.INIT) }
    /**
     * Feature cards for the auto-scrolling list. readIntentAndFeatures appends four items to it
     * each time it runs, and setupFeatureList hands this same list to AutoScrollAdapter, so items
     * added after that are seen only once the adapter is notified.
     */
    val billingHelper = lazy { mutableListOf<ItemAutoScrollModel>() }
    val items: MutableList<ItemAutoScrollModel>
        get() = billingHelper.value

    /**
     * Set for the flash sale when it has products, and for the shortcut entry. When true, onPause
     * drops the handler's callbacks and sets isCountdownRunning so onResume restarts the
     * countdown.
     */
    var hasPendingCallbacks = false

    /**
     * Milliseconds added to the current time in onResume to compute lastClickTime. It is narrowed
     * with toInt() there, so values above Int.MAX_VALUE (about 24.8 days) wrap around to a
     * different number.
     */
    var countdownEndTime = 0L
    /**
     * onResume restarts a paused paywall video only while this is true.
     */
    var isPriceLoaded = false
    var spannableString: SpannableString? = null

    /** The paywall layout bound into the activity; see binding2. */
    fun getPaywallBinding(): ViewBinding = paywallBinding

    /** The paywall layout whose video and continue button follow the lifecycle. */
    fun getRootPaywall(): ViewBinding = rootPaywall

    /** Fills a free-trial plan slot; the same as updatePurchaseViews for this activity. */
    fun bindTrialPlanDetails(
        price: String,
        config: IapConfig,
        showCancelNote: Boolean,
        planType: Int,
        priceValue: Long,
        currency: String
    ) = updatePurchaseViews(this, price, config, showCancelNote, planType, priceValue, currency)

    /** Fills an intro-offer (sale) plan slot; the same as bindPlanDetails. */
    fun updateSaleUi(
        productId: String,
        price: String,
        period: String,
        ofPrice: Int,
        updateUi: Boolean?,
        planNumber: Int
    ) = bindPlanDetails(productId, price, period, ofPrice, updateUi, planNumber)

    /** Handles a finished purchase; the same as logPurchaseSuccess for this activity. */
    fun handlePurchased(purchasedProductId: String?, purchaseTime: String?) =
        logPurchaseSuccess(this, purchasedProductId, purchaseTime)
    /** Marks the first plan as selected in whichever paywall layout is shown. */
    fun updateFirstPlanUi() {
        // Reading paywallBinding goes through binding2!!, so this must run after a layout is
        // bound. Only the five layouts listed react; CountdownIapBinding and IapDialogBinding fall
        // through and leave selectedPlan unchanged.
        when (paywallBinding) {
            is IapOfferBinding -> {
                (paywallBinding as IapOfferBinding).apply {
                    // The continue handlers read selectedPlan to decide which slot to buy, so each
                    // branch sets it before restyling the rows.
                    selectedPlan = firstPlan
                    btnIap2.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    btnIap2Trial.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    // One row gets the selected background and one radio the filled circle, and
                    // the other two rows are reset in the same call, so the selection methods can
                    // be called repeatedly in any order.
                    btnIap1.setBackgroundResource(R.drawable.bg_selected_iap_offer_1st)
                    ratioIap1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_select_circle_iap
                        )
                    )
                    ratioIap2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    ratioIap2Trial.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    txtContinue.text = getString(R.string._continue)
                    txtContentOptionOffer.text = firstPriceText
                }
            }

            is IapScreenBinding -> {
                (paywallBinding as IapScreenBinding).apply {
                    selectedPlan = firstPlan
                    btnIap1.setBackgroundResource(R.drawable.bg_selected_iap_offer_1st)
                    btnIap2.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    btnIap3.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    ratioIap1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_select_circle_iap
                        )
                    )
                    ratioIap2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    ratioIap3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    if (offerVariant == 1) {
                        txtContinue.text = getString(R.string.start_my_free_trial)
                        // Html.fromHtml parses the string resource as HTML, so markup in it is
                        // rendered rather than shown literally; FROM_HTML_MODE_COMPACT separates
                        // block elements with single line breaks.
                        txtContentOption.text = Html.fromHtml(
                            getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        txtContinue.text = getString(R.string._continue)
                        // Example: offerVariant 0 with hiddenSubtitlePlan 1 gives a plain continue
                        // button and an empty subtitle; offerVariant 0 with hiddenSubtitlePlan 2
                        // shows firstPriceText here.
                        if (hiddenSubtitlePlan == 1) {
                            txtContentOption.text = ""
                        } else {
                            txtContentOption.text = firstPriceText
                        }
                    }
                }
            }

            is IapDealBinding -> {
                (paywallBinding as IapDealBinding).apply {
                    selectedPlan = firstPlan
                    // The deal layout marks the chosen row with bg_selected_iap_6 instead of the
                    // background the screen and offer layouts use.
                    btnIap1.setBackgroundResource(R.drawable.bg_selected_iap_6)
                    btnIap2.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    btnIap3.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    ratioIap1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_select_circle_iap
                        )
                    )
                    ratioIap2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    ratioIap3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    if (offerVariant == 1) {
                        txtContinue.text = getString(R.string.start_my_free_trial)
                        // On this layout the selection text goes into txtDescriptionIap1, the same
                        // view bindPlanDetails and applyPlanDetails use for slot 1's description,
                        // so whichever runs last decides what it shows.
                        txtDescriptionIap1.text = Html.fromHtml(
                            getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        txtContinue.text = getString(R.string._continue)
                        if (hiddenSubtitlePlan == 1) {
                            txtDescriptionIap1.text = ""
                        } else {
                            txtDescriptionIap1.text = firstPriceText
                        }
                    }
                }
            }

            is IapOfferBinding2 -> {
                (paywallBinding as IapOfferBinding2).apply {
                    selectedPlan = firstPlan
                    // IapOfferBinding2 marks rows by tint rather than background resource: a row
                    // tinted color_00042A reads as unselected, and setting the tint to null lets
                    // the row's own background show.
                    btnIap1.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.color_00042A))
                    btnIap2.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.color_00042A))
                    btnIap3.backgroundTintList = null
                    ratioIap2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_select_circle_iap
                        )
                    )
                    ratioIap3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap_7
                        )
                    )
                    ratioIap1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap_7
                        )
                    )
                    // On this layout the button wording goes into txtDescriptionIap2 and the
                    // subtitle into txtDescriptionIap3, views that bindPlanDetails and
                    // applyPlanDetails also write for slots 2 and 3, so the later writer wins.
                    if (offerVariant == 1) {
                        txtDescriptionIap2.text = getString(R.string.start_my_free_trial)
                        txtDescriptionIap3.text = Html.fromHtml(
                            getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        txtDescriptionIap2.text = getString(R.string._continue)
                        if (hiddenSubtitlePlan == 1) {
                            txtDescriptionIap3.text = ""
                        } else {
                            txtDescriptionIap3.text = firstPriceText
                        }
                    }
                }
            }

            is IapSaleBinding -> {
                (paywallBinding as IapSaleBinding).apply {
                    selectedPlan = firstPlan
                    // The sale layout marks the chosen row with a white tint and clears the tint
                    // of the other two.
                    btnIap1.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.white))
                    btnIap2.backgroundTintList = null
                    btnIap3.backgroundTintList = null
                    // Only the selected row shows its bgSale highlight; txtBestDeal2 is hidden
                    // here and is shown only when plan 2 is selected.
                    bgSale1.showView()
                    bgSale2.hideView()
                    bgSale3.hideView()
                    txtBestDeal2.hideView()
                    // In the sale layout the trial branch shows the plan's own subtitle and the
                    // non-trial branch shows the auto-renew note, the reverse of the other
                    // layouts.
                    if (offerVariant == 1) {
                        txtContinue.text = getString(R.string.start_free_trial)
                        txtContentOption.text = firstPriceText
                    } else {
                        txtContinue.text = getString(R.string._continue)
                        if (hiddenSubtitlePlan == 1) {
                            txtContentOption.text = ""
                        } else {
                            txtContentOption.text = Html.fromHtml(
                                getString(R.string.auto_renew_cancel_anytime),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                    }
                }
            }
        }
    }

    /** Marks the second plan as selected in whichever paywall layout is shown. */
    fun updateSecondPlanUi() {
        // Same preconditions as updateFirstPlanUi: binding2 must be set, and layouts not listed
        // are left alone with selectedPlan unchanged.
        when (paywallBinding) {
            is IapOfferBinding -> {
                (paywallBinding as IapOfferBinding).apply {
                    // Slot 2, which the continue handlers map to iapConfigs[1], or to
                    // onboardingWeeklyId on IapOfferBinding.
                    selectedPlan = planTypeTwo
                    btnIap1.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    btnIap2Trial.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    btnIap2.setBackgroundResource(R.drawable.bg_selected_iap_offer_1st)
                    ratioIap2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_select_circle_iap
                        )
                    )
                    ratioIap1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    ratioIap2Trial.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    txtContinue.text = getString(R.string._continue)
                    txtContentOptionOffer.text = monthPrice2Text
                }
            }

            is IapScreenBinding -> {
                (paywallBinding as IapScreenBinding).apply {
                    selectedPlan = planTypeTwo
                    btnIap2.setBackgroundResource(R.drawable.bg_selected_iap_offer_1st)
                    btnIap1.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    btnIap3.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    ratioIap2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_select_circle_iap
                        )
                    )
                    ratioIap1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    ratioIap3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    // Trial wording for slot 2 needs offerVariant 2; with offerVariant 1 this slot
                    // takes the plain branch. Example: offerVariant 2 with hiddenSubtitlePlan 2
                    // still gives the trial text, because the hidden check sits only in the else
                    // branch.
                    if (offerVariant == 2) {
                        txtContinue.text = getString(R.string.start_my_free_trial)
                        txtContentOption.text = Html.fromHtml(
                            getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        txtContinue.text = getString(R.string._continue)
                        if (hiddenSubtitlePlan == 2) {
                            txtContentOption.text = ""
                        } else {
                            txtContentOption.text = monthPrice2Text
                        }
                    }
                }
            }

            is IapDealBinding -> {
                (paywallBinding as IapDealBinding).apply {
                    selectedPlan = planTypeTwo
                    // Same bg_selected_iap_6 marking as the deal layout's slot 1 branch, moved to
                    // row 2.
                    btnIap2.setBackgroundResource(R.drawable.bg_selected_iap_6)
                    btnIap1.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    btnIap3.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    ratioIap2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_select_circle_iap
                        )
                    )
                    ratioIap1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    ratioIap3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap
                        )
                    )
                    if (offerVariant == 2) {
                        txtContinue.text = getString(R.string.start_my_free_trial)
                        txtDescriptionIap1.text = Html.fromHtml(
                            getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        txtContinue.text = getString(R.string._continue)
                        if (hiddenSubtitlePlan == 2) {
                            txtDescriptionIap1.text = ""
                        } else {
                            txtDescriptionIap1.text = monthPrice2Text
                        }
                    }
                }
            }

            is IapOfferBinding2 -> {
                (paywallBinding as IapOfferBinding2).apply {
                    selectedPlan = planTypeTwo
                    btnIap1.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.color_00042A))
                    btnIap2.backgroundTintList = null
                    btnIap3.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.color_00042A))
                    ratioIap3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_select_circle_iap
                        )
                    )
                    ratioIap2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap_7
                        )
                    )
                    ratioIap1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@BillActivity,
                            R.drawable.ic_unselect_circle_iap_7
                        )
                    )
                    if (offerVariant == 2) {
                        txtDescriptionIap2.text = getString(R.string.start_my_free_trial)
                        txtDescriptionIap3.text = Html.fromHtml(
                            getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        txtDescriptionIap2.text = getString(R.string._continue)
                        if (hiddenSubtitlePlan == 2) {
                            txtDescriptionIap3.text = ""
                        } else {
                            txtDescriptionIap3.text = monthPrice2Text
                        }
                    }
                }
            }

            is IapSaleBinding -> {
                (paywallBinding as IapSaleBinding).apply {
                    selectedPlan = planTypeTwo
                    btnIap1.backgroundTintList = null
                    btnIap2.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.white))
                    btnIap3.backgroundTintList = null
                    bgSale1.hideView()
                    bgSale2.showView()
                    bgSale3.hideView()
                    // txtBestDeal2 is shown only from this method; the slot 1 and slot 3 methods
                    // hide it again.
                    txtBestDeal2.showView()
                    if (offerVariant == 2) {
                        txtContinue.text = getString(R.string.start_free_trial)
                        txtContentOption.text = monthPrice2Text
                    } else {
                        txtContinue.text = getString(R.string._continue)
                        if (hiddenSubtitlePlan == 2) {
                            txtContentOption.text = ""
                        } else {
                            txtContentOption.text = Html.fromHtml(
                                getString(R.string.auto_renew_cancel_anytime),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the third row (slot 3, defaultSelection) as selected in whichever paywall layout is
     * shown, reading binding2 through paywallBinding, so a layout must be bound first. On
     * IapOfferBinding the third row is the trial row btnIap2Trial and the button shows
     * days_free_trial; on the other layouts offerVariant 3 switches to upfront mode. Layouts not
     * listed are left unchanged.
     */
    fun updatePaywallViews() {
        when (paywallBinding) {
            is IapOfferBinding -> {
                val binding = paywallBinding as IapOfferBinding
                selectedPlan = defaultSelection
                binding.btnIap2.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                binding.btnIap1.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                binding.btnIap2Trial.setBackgroundResource(R.drawable.bg_selected_iap_offer_1st)
                binding.ratioIap2Trial.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                binding.ratioIap1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap))
                binding.ratioIap2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap))
                // The trial button text is days_free_trial filled with planDuration; for example
                // planDuration "3" fills its placeholder with 3.
                binding.txtContinue.text = getString(R.string.days_free_trial, planDuration)
                binding.txtContentOptionOffer.text = Html.fromHtml(getString(R.string.auto_renew_cancel_anytime_if_not_satisfied), Html.FROM_HTML_MODE_COMPACT)

            }
            is IapScreenBinding -> {
                val binding = paywallBinding as IapScreenBinding
                selectedPlan = defaultSelection
                binding.btnIap2.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                binding.btnIap1.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                binding.btnIap3.setBackgroundResource(R.drawable.bg_selected_iap_offer_1st)
                binding.ratioIap3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                binding.ratioIap1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap))
                binding.ratioIap2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap))
                val isUpfrontMode = offerVariant == 3
                // In upfront mode this branch leaves txtContinue with whatever text it had and
                // only sets the auto-renew note; outside it the button reads continue and the
                // subtitle follows hiddenSubtitlePlan. Example: offerVariant 3 with
                // hiddenSubtitlePlan 3 still shows the note, because the hidden check is reached
                // only outside upfront mode.
                if (isUpfrontMode) {
                    binding.ratioIap3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                    binding.txtContentOption.text = Html.fromHtml(getString(R.string.auto_renew_cancel_anytime_if_not_satisfied), Html.FROM_HTML_MODE_COMPACT)
                } else {
                    binding.txtContinue.text = getString(R.string._continue)
                    if (hiddenSubtitlePlan == 3) {
                        binding.txtContentOption.text = ""
                    } else {
                        binding.txtContentOption.text = monthPrice3Text
                    }
                }
            }
            is IapDealBinding -> {
                val binding = paywallBinding as IapDealBinding
                selectedPlan = defaultSelection
                binding.btnIap2.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                binding.btnIap1.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                binding.btnIap3.setBackgroundResource(R.drawable.bg_selected_iap_6)
                binding.ratioIap3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                binding.ratioIap1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap))
                binding.ratioIap2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap))

                val isUpfrontMode = offerVariant == 3
                if (isUpfrontMode) {
                    binding.ratioIap3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                    // This layout shows slot 3's subtitle in txtContentOptionOffer, while its slot
                    // 1 and slot 2 methods write txtDescriptionIap1.
                    binding.txtContentOptionOffer.text = Html.fromHtml(getString(R.string.auto_renew_cancel_anytime_if_not_satisfied), Html.FROM_HTML_MODE_COMPACT)
                } else {
                    binding.txtContinue.text = getString(R.string._continue)
                    if (hiddenSubtitlePlan == 3) {
                        binding.txtContentOptionOffer.text = ""
                    } else {
                        binding.txtContentOptionOffer.text = monthPrice3Text
                    }
                }
            }
            is IapOfferBinding2 -> {
                val binding = paywallBinding as IapOfferBinding2
                selectedPlan = defaultSelection
                binding.btnIap1.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_00042A))
                binding.btnIap2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_00042A))
                binding.btnIap3.backgroundTintList = null
                binding.ratioIap3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                binding.ratioIap1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap_7))
                binding.ratioIap2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap_7))

                val isUpfrontMode = offerVariant == 3
                // Same upfront rule as the IapScreenBinding branch, with the subtitle in
                // txtContentOptionOffer.
                if (isUpfrontMode) {
                    binding.ratioIap3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                    binding.txtContentOptionOffer.text = Html.fromHtml(getString(R.string.auto_renew_cancel_anytime_if_not_satisfied), Html.FROM_HTML_MODE_COMPACT)
                } else {
                    binding.txtContinue.text = getString(R.string._continue)
                    if (hiddenSubtitlePlan == 3) {
                        binding.txtContentOptionOffer.text = ""
                    } else {
                        binding.txtContentOptionOffer.text = monthPrice3Text
                    }
                }
            }
            is IapSaleBinding -> {
                val binding = paywallBinding as IapSaleBinding
                selectedPlan = defaultSelection
                binding.btnIap1.backgroundTintList = null
                binding.btnIap2.backgroundTintList = null
                binding.btnIap3.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
                binding.bgSale1.hideView()
                binding.bgSale2.hideView()
                binding.bgSale3.showView()
                binding.txtBestDeal2.hideView()
                val isUpfrontMode = offerVariant == 3
                // In the sale layout upfront mode shows monthPrice3Text with the start-free-trial
                // label; outside it the auto-renew note shows unless hiddenSubtitlePlan is 3.
                if (isUpfrontMode) {
                    binding.txtContinue.text = getString(R.string.start_free_trial)
                    binding.txtContentOption.text = monthPrice3Text
                } else {
                    binding.txtContinue.text = getString(R.string._continue)
                    if (hiddenSubtitlePlan == 3) {
                        binding.txtContentOption.text = ""
                    } else {
                        binding.txtContentOption.text = Html.fromHtml(getString(R.string.auto_renew_cancel_anytime),Html.FROM_HTML_MODE_COMPACT)
                    }
                }
            }
        }
    }

    /**
     * Logs the close for the current source and layout, optionally the time spent, then leaves by
     * one of three routes. onBackPressed passes false, while the layouts' exit icons and the
     * continue-with-ads button pass true, so fromBack is true for those on-screen buttons and
     * false for the system back press.
     */
    fun handlePaywallClose(fromBack: Boolean) {
        when (paywallSource) {
            // The special source logs its close event without checking binding2, so it fires even
            // before a layout is bound.
            PAYWALL_VARIANT_SPECIAL -> {
                (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallSpecial_Close_Clicked")
            }
            PAYWALL_VARIANT_ONBOARDING -> {
                // The onboarding and in-app branches log nothing while no layout is bound, since
                // the per-layout event needs the binding's type; a CountdownIapBinding gets only
                // the trackEvent call.
                if (binding2 != null) {
                    trackEvent("Paywall3Goi_OB_Close_Clicked")
                    when (paywallBinding) {
                        is IapScreenBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallOnboarding1_Close_Clicked")
                        is IapDealBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallOnboarding6_Close_Clicked")
                        is IapOfferBinding2 -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallOnboarding7_Close_Clicked")
                        is IapOfferBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallOnboarding2_Close_Clicked")
                        is IapDialogBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallOnboarding10_Close_Clicked")
                        is IapSaleBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallOnboarding11_Close_Clicked")
                    }
                }
            }
            PAYWALL_VARIANT_INAPP -> {
                if (binding2 != null) {
                    trackEvent("Paywall3Goi_inapp_Close_Clicked")
                    when (paywallBinding) {
                        is IapScreenBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallInApp1_Close_Clicked")
                        is IapDealBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallInApp6_Close_Clicked")
                        is IapOfferBinding2 -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallInApp7_Close_Clicked")
                        is IapDialogBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallInApp10_Close_Clicked")
                        is IapOfferBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallInApp2_Close_Clicked")
                        is IapSaleBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallInApp11_Close_Clicked")
                    }
                }
            }
            // The app-open source has no trackEvent call, only the per-layout event.
            PAYWALL_VARIANT_APP_OPEN -> {
                if (binding2 != null) {
                    when (paywallBinding) {
                        is IapScreenBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallAppOpen1_Close_Clicked")
                        is IapDealBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallAppOpen6_Close_Clicked")
                        is IapOfferBinding2 -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallAppOpen7_Close_Clicked")
                        is IapDialogBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallAppOpen10_Close_Clicked")
                        is IapOfferBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallAppOpen2_Close_Clicked")
                        is IapSaleBinding -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallAppOpen11_Close_Clicked")
                    }
                }
            }
        }

        // Independent of the source switch above: the flash sale's paywallSource is the flash-sale
        // key, which matches none of the source branches, so this is the only close event it logs.
        if (currentPaywallKey == flashSaleKey) {
            (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallFSale01_Close_Clicked")
        }

        // Time on screen is logged only for the system back press (fromBack false) and only for
        // the onboarding and in-app keys.
        if (!fromBack) {
            // Whole seconds with integer division: 59_999 ms gives 59.
            val secondsPaywallVisible = (System.currentTimeMillis() - lastUpdateTime) / MILLISECONDS_TO_SECONDS
            when (currentPaywallKey) {
                onboardingPaywallType -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEventWithValue("Paywall3Goi_OB_Pack_Param", "Time_Close_Paywall_3Goi", secondsPaywallVisible)
                inAppPaywallType -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEventWithValue("Paywall3Goi_inapp_Pack_Param", "Time_Close_Paywall_3Goi", secondsPaywallVisible)
            }
        }

        // The route order matters: restore mode with billing ready goes to the trial screen first;
        // otherwise an on-screen close with hasShownAd waits for an interstitial; everything else
        // exits at once.
        if (isRestoring && isBillingReady) {
            val restoreIntent = Intent(this, HowTrialPaywallActivity::class.java).apply {
                putExtra("PREFS_BRAND_REMOTE", brandName)
            }
            // Request code 1999 is the one onActivityResult checks; result codes 2000, 2001 and
            // 2002 from that screen decide whether to show the interstitial or exit. The Bundle
            // argument is null, so no launch options are passed.
            startActivityForResult(restoreIntent, 1999, null)
        } else if (hasShownAd && fromBack) {
            // showInterAdLoading keeps the screen up behind a loading overlay; leaving is then up
            // to the callbacks of the job it starts.
            showInterAdLoading()
        } else {
            dismissLoadingAndExit()
        }
    }

    /**
     * Starts billing for the paywall, or shows the offline state. With showPaywallAds true the
     * toggle-trial key replaces paywallSource as the billing source.
     */
    fun setupPaywallAds(showPaywallAds: Boolean) {
        featureFlags
        // NetworkUtils.isOnline decides. Offline sets showPrices false before showLoadStatus so it
        // goes straight to the no-internet toast and failure panel, and sets isPurchasing so
        // onConnected reloads once the network returns.
        if (NetworkUtils.isOnline(this)) {
            (binding as BillBinding).layoutLoadingBilling.visibility = View.VISIBLE
            val finalSource = if (showPaywallAds) "PREFS_PAYWALL_TOGGLE_TRIAL" else paywallSource
            // The how-trial key goes to billing only in restore mode; otherwise null is passed.
            val ketTrial = if (isRestoring) PREFS_PAYWALL_HOW_TRIAL else null
            (BillingManager.instance ?: BillingManager().also { BillingManager.instance = it })
                .initializeBilling(this.application, this, finalSource, ketTrial) { isReady: Boolean ->
                    this@BillActivity.runOnUiThread(PaywallCallbackRunnable(this@BillActivity, isReady, 0))
                }
        } else {
            (binding as BillBinding).layoutLoadingBilling.visibility = View.GONE
            showPrices = false
            showLoadStatus(false)
            isPurchasing = true
        }
    }

    /**
     * Wires the click handlers for the bound layout; it returns at once when binding2 is null, so
     * it has to run after the layout is bound and again if another layout replaces it. Every
     * layout's reload button retries through loadAndShowOffer.
     */
    fun bindPaywallActions() {
        if (binding2 == null) return
        when (val binding = getPaywallBinding()) {
            is CountdownIapBinding -> {
                // Paywall Countdown
                binding.apply {
                    setTouchCancel(layoutLoadFailIap.btnReload) {
                        loadAndShowOffer(this@BillActivity)
                    }
                    btnStart.setOnClickAction {
                        // The click is logged before the guard, so taps while clicks are disabled
                        // or no config is loaded are still counted.
                        analyticsLogEvent("PaywallFSale01_Continue_Clicked")
                        if (isClickEnabled.not() || iapConfigs.isEmpty()) return@setOnClickAction
                        // Dropping the handler's callbacks stops anything posted to it, and
                        // isCountdownRunning makes onResume restart the countdown when the user
                        // comes back from the purchase flow.
                        handler.removeCallbacksAndMessages(null)
                        isCountdownRunning = true
                        val domainItemIAP = iapConfigs[0]
                        val type = domainItemIAP.type
                        // Only the first config is bought here. "sub" buys it by id; "lifetime"
                        // goes through loadProductDetails, which works from getFirstProductId()
                        // rather than this config; any other type does nothing.
                        if (type == "sub") {
                            purchaseProduct(this@BillActivity, iapConfigs[0].productID)
                        } else if (type == "lifetime") {
                            loadProductDetails(this@BillActivity)
                        }
                    }
                }
            }
            is IapOfferBinding -> {
                // Paywall Offer
                binding.apply {
                    setTouchCancel(layoutLoadFailIap.btnReload) { loadAndShowOffer(this@BillActivity) }

                    // The switch state is flipped in code on a tap of its row. Trial on hides
                    // btnIap2 and shows the trial row selected; trial off shows btnIap2 again and
                    // selects slot 1.
                    btnToggleTrial.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        // Logs the switch event for the onboarding, in-app and app-open keys only;
                        // special and flash-sale keys log nothing.
                        when (currentPaywallKey) {
                            onboardingPaywallType -> analyticsLogEvent("PaywallOnboarding2_Switch_Clicked")
                            inAppPaywallType -> analyticsLogEvent("PaywallInApp2_Switch_Clicked")
                            appOpenPaywallType -> analyticsLogEvent("PaywallAppOpen2_Switch_Clicked")
                        }
                        switchFreeTrial.isChecked = switchFreeTrial.isChecked.not()
                        val trialOn = switchFreeTrial.isChecked
                        if (trialOn) {
                            btnIap2.makeInvisible()
                            btnIap2Trial.showView()
                            updatePaywallViews()
                        } else {
                            btnIap2.showView()
                            btnIap2Trial.makeInvisible()
                            updateFirstPlanUi()
                        }
                    }

                    btnIap1.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateFirstPlanUi()
                    }

                    btnIap2.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateSecondPlanUi()
                    }

                    btnIap2Trial.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updatePaywallViews()
                    }

                    // On this layout the product ids come from BillingManager rather than
                    // iapConfigs: slot 1 buys onboardingYearlyId with no size check, slot 2
                    // onboardingWeeklyId only if at least two configs exist, and slot 3
                    // weeklyTrialId only if at least three exist.
                    setTouchCancel(btnContinue) {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling(this@BillActivity)
                        when (selectedPlan) {
                            firstPlan -> {
                                logFirstPackClick(this@BillActivity)
                                if (BillingManager.instance == null) {
                                    BillingManager.instance = BillingManager()
                                }
                                purchaseProduct(this@BillActivity, BillingManager.instance!!.onboardingYearlyId)
                            }

                            planTypeTwo -> {
                                // The slot 2 and slot 3 guards count iapConfigs even though the
                                // ids themselves come from BillingManager.
                                if (iapConfigs.size < 2) return@setTouchCancel
                                logSecondPackClick(this@BillActivity)
                                if (BillingManager.instance == null) {
                                    BillingManager.instance = BillingManager()
                                }
                                purchaseProduct(this@BillActivity, BillingManager.instance!!.onboardingWeeklyId)
                            }

                            defaultSelection -> {
                                if (iapConfigs.size < 3) return@setTouchCancel
                                logThirdPackClick(this@BillActivity)
                                if (BillingManager.instance == null) {
                                    BillingManager.instance = BillingManager()
                                }
                                purchaseProduct(this@BillActivity, BillingManager.instance!!.weeklyTrialId)
                            }
                        }
                    }
                }
            }
            is IapScreenBinding -> {
                // Paywall IAP
                binding.apply {
                    setTouchCancel(layoutLoadFailIap.btnReload) { loadAndShowOffer(this@BillActivity) }

                    // Row taps only restyle and set selectedPlan; nothing is bought until
                    // btnContinue is tapped.
                    btnIap1.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateFirstPlanUi()
                    }

                    btnIap2.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateSecondPlanUi()
                    }

                    btnIap3.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updatePaywallViews()
                    }

                    // selectedPlan picks the config: slot n reads iapConfigs[n - 1] after a size
                    // check. Example: selectedPlan 3 with two configs returns before logging or
                    // buying; with three configs a "sub" type buys iapConfigs[2].productID.
                    setTouchCancel(btnContinue) {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling(this@BillActivity)
                        when (selectedPlan) {
                            firstPlan -> {
                                if (iapConfigs.size < 1) return@setTouchCancel
                                logFirstPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[0]
                                // Only "sub" and "lifetime" types act; purchaseProduct ignores a
                                // null or empty product id without feedback.
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[0].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }

                            planTypeTwo -> {
                                if (iapConfigs.size < 2) return@setTouchCancel
                                logSecondPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[1]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[1].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }

                            defaultSelection -> {
                                if (iapConfigs.size < 3) return@setTouchCancel
                                logThirdPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[2]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[2].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }
                        }
                    }
                }
            }

            is IapDealBinding -> {
                // Same row and slot-to-config rules as the IapScreenBinding branch.
                binding.apply {
                    setTouchCancel(layoutLoadFailIap.btnReload) { loadAndShowOffer(this@BillActivity) }

                    btnIap1.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateFirstPlanUi()
                    }

                    btnIap2.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateSecondPlanUi()
                    }

                    btnIap3.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updatePaywallViews()
                    }

                    setTouchCancel(btnContinue) {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling(this@BillActivity)
                        when (selectedPlan) {
                            firstPlan -> {
                                if (iapConfigs.size < 1) return@setTouchCancel
                                logFirstPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[0]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[0].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }

                            planTypeTwo -> {
                                if (iapConfigs.size < 2) return@setTouchCancel
                                logSecondPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[1]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[1].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }

                            defaultSelection -> {
                                if (iapConfigs.size < 3) return@setTouchCancel
                                logThirdPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[2]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[2].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }
                        }
                    }
                }
            }

            is IapOfferBinding2 -> {
                // Same row and slot-to-config rules as the IapScreenBinding branch.
                binding.apply {
                    setTouchCancel(layoutLoadFailIap.btnReload) { loadAndShowOffer(this@BillActivity) }

                    btnIap1.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateFirstPlanUi()
                    }

                    btnIap2.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateSecondPlanUi()
                    }

                    btnIap3.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updatePaywallViews()
                    }

                    setTouchCancel(btnContinue) {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling(this@BillActivity)
                        when (selectedPlan) {
                            firstPlan -> {
                                if (iapConfigs.size < 1) return@setTouchCancel
                                logFirstPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[0]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[0].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }

                            planTypeTwo -> {
                                if (iapConfigs.size < 2) return@setTouchCancel
                                logSecondPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[1]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[1].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }

                            defaultSelection -> {
                                if (iapConfigs.size < 3) return@setTouchCancel
                                logThirdPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[2]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[2].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }
                        }
                    }
                }
            }

            is IapDialogBinding -> {
                // Paywall Dialog
                binding.apply {
                    setTouchCancel(layoutLoadFailIap.btnReload) { loadAndShowOffer(this@BillActivity) }

                    // The dialog's own exit icon logs IAP_X_Clicked and closes with fromBack true,
                    // so with hasShownAd set the interstitial wait follows.
                    setTouchCancel(icExit) {
                        analyticsLogEvent("IAP_X_Clicked")
                        handlePaywallClose(true)
                    }
                    setTouchCancel(tvTerm) {
                        // Opens the terms page through openUrlInBrowser, which shows a not_browser
                        // toast when no app can handle the link.
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/terms-conditions/remote-tv-android")
                    }

                    setTouchCancel(tvPrivacy) {
                        // Same handling for the privacy page.
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/privacy-policy/remote-tv-android")
                    }

                    // Leaves without buying; fromBack true means hasShownAd decides whether the
                    // interstitial wait runs.
                    setTouchCancel(btnContinueWithAds) { handlePaywallClose(true) }

                    setTouchCancel(btnContinue) {
                        // This layout shows one price, so it ignores selectedPlan and buys the
                        // highlighted config, or index 0 when none is highlighted; with no configs
                        // the tap does nothing.
                        if (isClickEnabled.not() || iapConfigs.isEmpty()) return@setTouchCancel
                        hideLoadingBilling(this@BillActivity)
                        // Logged as a first-pack click whichever config is highlighted.
                        logFirstPackClick(this@BillActivity)
                        // Ưu tiên gói đang highlight; nếu không có thì fallback index 0
                        val domainItemIAP = iapConfigs.firstOrNull { it.isHighLight } ?: iapConfigs[0]
                        val type = domainItemIAP.type
                        val productID = domainItemIAP.productID

                        // A config without a product id shows the load-failure state through
                        // showLoadStatus(true) instead of buying.
                        if (productID != null) {
                            if (type == "sub") {
                                purchaseProduct(this@BillActivity, productID)
                            } else if (type == "lifetime") {
                                loadProductDetails(this@BillActivity)
                            }
                        } else {
                            showLoadStatus(true)
                        }
                    }
                }
            }

            is IapSaleBinding -> {
                // Paywall Sale
                binding.apply {
                    setTouchCancel(layoutLoadFailIap.btnReload) { loadAndShowOffer(this@BillActivity) }

                    setTouchCancel(icExit) {
                        analyticsLogEvent("IAP_X_Clicked")
                        handlePaywallClose(true)
                    }
                    setTouchCancel(tvTerm) {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/terms-conditions/remote-tv-android")
                    }

                    setTouchCancel(tvPrivacy) {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/privacy-policy/remote-tv-android")
                    }

                    setTouchCancel(tvTermAll) {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/terms-conditions/remote-tv-android")
                    }

                    setTouchCancel(tvPrivacyAll) {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/privacy-policy/remote-tv-android")
                    }

                    // Row taps only restyle and set selectedPlan; btnContinueAll reads it later.
                    btnIap1.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateFirstPlanUi()
                    }

                    btnIap2.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updateSecondPlanUi()
                    }

                    btnIap3.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        updatePaywallViews()
                    }

                    // The view-all panel: the link shows layoutViewAll, the close button and the
                    // panel itself hide it, and layoutMainAllPlan gets a listener that does
                    // nothing so the view consumes its own taps.
                    tvViewAllPlan.setOnClickAction(ShowViewAllClickListener(this))
                    closeViewAll.setOnClickAction(HideViewAllClickListener(this))
                    layoutViewAll.setOnClickAction(HideViewAllAltClickListener(this))
                    layoutMainAllPlan.setOnClickAction(NoOpClickListener)

                    // The main button buys the highlighted config like the dialog layout,
                    // independent of the row selection; only btnContinueAll inside the view-all
                    // panel follows selectedPlan.
                    setTouchCancel(btnContinue) {
                        if (isClickEnabled.not() || iapConfigs.isEmpty()) return@setTouchCancel
                        hideLoadingBilling(this@BillActivity)
                        // The pack click is logged here through currentPaywallKey, not through
                        // logFirstPackClick, so the special and flash-sale keys log nothing.
                        when (currentPaywallKey) {
                            onboardingPaywallType -> analyticsLogEvent("PaywallOnboarding11_Pack_Clicked")
                            inAppPaywallType -> analyticsLogEvent("PaywallInApp11_Pack_Clicked")
                            appOpenPaywallType -> analyticsLogEvent("PaywallAppOpen11_Pack_Clicked")
                        }
                        val domainItemIAP = iapConfigs.firstOrNull { it.isHighLight } ?: iapConfigs[0]
                        val type = domainItemIAP.type
                        val productID = domainItemIAP.productID

                        if (productID != null) {
                            if (type == "sub") {
                                purchaseProduct(this@BillActivity, productID)
                            } else if (type == "lifetime") {
                                loadProductDetails(this@BillActivity)
                            }
                        } else {
                            showLoadStatus(true)
                        }
                    }
                    // Same slot-to-config rules as the IapScreenBinding branch, driven by the rows
                    // in the view-all panel.
                    setTouchCancel(btnContinueAll) {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling(this@BillActivity)
                        when (selectedPlan) {
                            firstPlan -> {
                                if (iapConfigs.size < 1) return@setTouchCancel
                                logFirstPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[0]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[0].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }

                            planTypeTwo -> {
                                if (iapConfigs.size < 2) return@setTouchCancel
                                logSecondPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[1]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[1].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }

                            defaultSelection -> {
                                if (iapConfigs.size < 3) return@setTouchCancel
                                logThirdPackClick(this@BillActivity)
                                val domainItemIAP = iapConfigs[2]
                                if (domainItemIAP.type == "sub") {
                                    purchaseProduct(this@BillActivity, iapConfigs[2].productID)
                                } else if (domainItemIAP.type == "lifetime") {
                                    loadProductDetails(this@BillActivity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Logs an analytics event, creating the shared Analytics instance on first use
    private fun analyticsLogEvent(eventName: String) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent(eventName)
    }

    /**
     * Reads launch extras into fields and derives paywallSource and currentPaywallKey; it must run
     * before showPaywallForType, which switches on the key. A missing intent or extra falls back
     * to an empty string, false, or "inapp" for the source.
     */
    override fun readIntentAndFeatures() {
        lastPeriodText = intent?.getStringExtra("PREFS_IAP_PURCHASED").orEmpty()
        // The ?: false covers a null intent; getBooleanExtra already returns false when only the
        // extra is missing.
        adLoaded = intent?.getBooleanExtra("IS_OPEN_FROM_SPLASH", false) ?: false
        isRestoring = intent?.getBooleanExtra("IS_OPEN_FROM_REMOTE", false) ?: false
        // The default "inapp" equals PAYWALL_VARIANT_INAPP, so a missing extra opens the in-app
        // paywall.
        paywallSource = intent?.getStringExtra("PREFS_IAP_SHOW_FROM") ?: "inapp"
        brandName = intent?.getStringExtra("PREFS_BRAND_REMOTE").orEmpty()
        hasShownAd = intent?.getBooleanExtra("PREFS_IS_SHOW_INTER_BACK", false) ?: false

        if (intent?.getBooleanExtra("PREFS_IS_FROM_NOTY", false) == true) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("PaywallSpecialFromNotifyShow")
            // Kept so logPurchaseSuccess can report a special-offer purchase under the FromNotify
            // event.
            isFromNotify = true
        }

        // preferences is forced with !!, so PreferencesHelper must hold its preferences before
        // this screen opens. A stored PREFS_IS_D2 turns an in-app opening into the special
        // paywall; other sources are kept.
        val hasD2 = PreferencesHelper.preferences!!.getBoolean("PREFS_IS_D2", false)
        if (hasD2 && paywallSource == "inapp") {
            paywallSource = "special"
        }

        // Example: source "onboarding" gives onboardingPaywallType; an unknown source such as
        // "settings" gives inAppPaywallType while paywallSource keeps "settings", so the click
        // loggers, which switch on the source, log nothing for it.
        currentPaywallKey = when (paywallSource) {
            "onboarding" -> onboardingPaywallType
            "app_open" -> appOpenPaywallType
            "special" -> offerOldSource
            "PREFS_IS_SHOWED_FLASH_SALE" -> {
                // With no flash-sale products the source falls back to "inapp", so every later
                // check treats it as the in-app paywall and hasPendingCallbacks stays false.
                if (IapConfigLoader.flashSaleProducts.isNotEmpty()) {
                    hasPendingCallbacks = true
                    flashSaleKey
                } else {
                    paywallSource = "inapp"
                    inAppPaywallType
                }
            }
            else -> inAppPaywallType
        }

        // A deep link whose data is exactly "OpenIAPFromShortcut" forces the flash-sale paywall
        // for users who have not bought; for a user who has, BillActivityTask is posted instead.
        // This runs after the mapping above, so it overrides it.
        val data = intent.data
        if (data?.toString() == "OpenIAPFromShortcut") {
            if (isPurchased()) {
                runOnUiThread(BillActivityTask(0, this))
            } else {
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics()
                }
                Analytics.instance!!.logEvent("PaywallSpecialFromShortCutShow")
                hasPendingCallbacks = true
                paywallSource = "PREFS_IS_SHOWED_FLASH_SALE"
                currentPaywallKey = flashSaleKey
            }
        }

        // Four feature cards, each an icon, a tint colour and a label. They are appended, so
        // running this a second time shows each card twice.
        billingHelper.value.apply {
            add(
                ItemAutoScrollModel(
                    R.drawable.ic_ip_tv_202,
                    ContextCompat.getColor(this@BillActivity, R.color.color_29FA4143),
                    getString(R.string.support_all_smart_tv)
                )
            )
            add(
                ItemAutoScrollModel(
                    R.drawable.ic_control_feature,
                    ContextCompat.getColor(this@BillActivity, R.color.color_29FFBA01),
                    getString(R.string.convenient_remote_control_feature)
                )
            )
            add(
                ItemAutoScrollModel(
                    R.drawable.ic_theme,
                    ContextCompat.getColor(this@BillActivity, R.color.color_2966BB6A),
                    getString(R.string.many_theme)
                )
            )
            add(
                ItemAutoScrollModel(
                    R.drawable.ic_remove_ad_202,
                    ContextCompat.getColor(this@BillActivity, R.color.color_29FF7029),
                    getString(R.string.ad_free_experience)
                )
            )
        }
    }

    fun setupVideoView(videoView: TextureVideoView) {
        // Posted so the view is attached first: the paywall video is set from the app's raw
        // resource and starts looping once it is prepared (VideoPreparedListener).
        videoView.post {
            videoView.setOnPreparedListener(VideoPreparedListener(this, videoView))
            videoView.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + R.raw.new_video_iap))
        }
    }

    /**
     * Calls cancelJob on the apiService job that showInterAdLoading starts and resets started,
     * then hides the progress overlay. At the task root, or when opened from the splash, it opens
     * the remote-control screen instead of only finishing, since finishing a root activity leaves
     * no screen of this task behind it.
     */
    fun dismissLoadingAndExit() {
        if (adLoaded || isTaskRoot) {
            apiService.cancelJob()
            apiService.started = false
            binding.rlProgressLoading.visibility = View.GONE
            openRemoteControl(false)
        } else {
            apiService.cancelJob()
            apiService.started = false
            binding.rlProgressLoading.visibility = View.GONE
            finish()
        }
    }

    /**
     * The activity-level terms, privacy and exit views; the layouts bound later add their own
     * handlers in bindPaywallActions.
     */
    override fun setupClickListeners() {
        setTouchCancel(binding.tvTerm, BillTermsClickHandler(this))
        setTouchCancel(binding.tvPrivacy, BillPrivacyClickHandler(this))
        setTouchCancel(binding.icExit, BillCloseAction(this))
    }

    /**
     * Shows the feature cards as a horizontal strip that scrolls by itself; maxItems is passed to
     * AutoScrollAdapter.
     */
    fun setupFeatureList(recyclerView: RecyclerView, maxItems: Int) {
        val billFreeItemListAdapter = AutoScrollAdapter(this, billingHelper.value, maxItems)
        recyclerView.adapter = billFreeItemListAdapter
        // checkLayoutParams is overridden to size each child as it is checked: the width is the
        // list's width divided by 2.8 on small screens and 2.5 otherwise, so a 1080 px list gives
        // 385 px or 432 px cards. Returning true accepts the params as they now stand.
        val newLayoutManager = object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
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
        // Turning off change animations stops the cross-fade a SimpleItemAnimator runs when an
        // item is rebound, so updated cards redraw in place.
        if (itemAnimator != null && itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        recyclerView.addOnScrollListener(AutoScrollListener(recyclerView, this))
        // The handler is replaced by a new Handler bound to the calling thread's looper, and
        // ScrollRunnable is posted after 10 ms; finish and the countdown code clear callbacks on
        // this new handler, not the one it replaced.
        handler = Handler().also { it.postDelayed(ScrollRunnable(recyclerView, this), 10) }
    }

    /**
     * Records lastUpdateTime and picks the layout for currentPaywallKey. The other keys read a
     * stored layout option: 4, 5, 6, 7, 10 and 11 choose a layout, and any other number falls back
     * to layout 7 with no show event. The default option is 7, except 10 for app open.
     */
    override fun showPaywallForType() {
        lastUpdateTime = System.currentTimeMillis()
        when (currentPaywallKey) {
            flashSaleKey -> {
                val color = R.color.white
                val activityWindow = window
                // Clears translucent status and asks the window to draw the system bar background,
                // which statusBarColor needs in order to take effect.
                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = activityWindow.decorView
                // A light status-bar appearance gives dark icons, readable on the white bar.
                WindowInsetsControllerCompat(activityWindow, decorView).isAppearanceLightStatusBars = true
                activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activityWindow.statusBarColor = ResourcesCompat.getColor(resources, color, null)

                // The flash-sale layout sits under the white status bar, so the exit icon gets a
                // fixed 16dp top margin with the other sides set to 0.
                val icExit = binding.icExit
                // The top margin is the sdp library's _16sdp; that library (com.intuit.sdp) is not
                // served here, so it is taken as 16dp, converted to pixels.
                val marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, icExit.resources.displayMetrics).toInt()
                // The cast assumes icExit sits directly in a ConstraintLayout; any other parent
                // type throws ClassCastException here.
                val layoutParams = icExit.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    marginPx,
                    0,
                    0
                )

                // paywall1 is a ViewStub: its layoutResource must be set before inflate, which
                // replaces the stub with the flash-sale layout and passes the new view to
                // FlashSaleInflateListener. A stub inflates once; a second call throws
                // IllegalStateException because it is no longer in the hierarchy.
                with(binding.paywall1) {
                    layoutResource = R.layout.layout_paywall_flash_sale
                    setOnInflateListener(FlashSaleInflateListener(this@BillActivity, 0))
                    inflate()
                }
            }

            // Onboarding logs Paywall3Goi_OB_Show through trackEvent before the per-layout show
            // event.
            onboardingPaywallType -> {
                trackEvent("Paywall3Goi_OB_Show")
                // Example: stored value 6 logs PaywallOnboarding6_Show and calls
                // showPaywallLayout6; stored 9 calls showPaywallLayout7 without a show event.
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
                // The special key logs no per-layout show event; PaywallSpecial_Show is logged
                // after the switch instead.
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
                // App open defaults to layout 10 rather than 7, but an unknown stored value still
                // falls back to layout 7.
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
                // Every key that is not flash sale, onboarding, special or app open lands here and
                // is shown as the in-app paywall.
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

        // On versions before Android 12 the scroll's edge glow is turned off; from Android 12 the
        // default overscroll effect stays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            binding.scroll.overScrollMode = View.OVER_SCROLL_NEVER
        }
        // Creates the billing manager, if it does not exist yet, once the paywall is chosen.
        billingManager.value
        // Any exception from the discovery call is recorded by Crashlytics and the paywall carries
        // on.
        try {
            DiscoveryManager.getInstance().onDismissScanViewRouter()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        // IAP_Show is logged for every key, after the layout-specific event.
        Analytics.instance!!.logEvent("IAP_Show")
        if (paywallSource == "special") {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("PaywallSpecial_Show")
        }
    }

    /**
     * Handles a price-load failure in two stages. While showPrices is true it schedules one reload
     * after 1800 ms and shows nothing; once showPrices is false it shows a toast (load_failed when
     * isError, no_internet otherwise) and swaps the price area for the reload panel. Example:
     * first failure gives a silent retry, the next one the toast and panel.
     */
    fun showLoadStatus(isError: Boolean) {
        if (!showPrices) {
            if (isError) {
                toast(getString(R.string.load_failed))
            } else {
                toast(getString(R.string.no_internet))
            }

            if (binding2 != null) {
                // The price area differs per layout: layoutOption, groupPrice or layoutContent is
                // hidden and the reload panel shown. With no layout bound only the toast appears.
                when (val runtimeBinding = getPaywallBinding()) {
                    is IapOfferBinding -> {
                        runtimeBinding.layoutOption.makeInvisible()
                        runtimeBinding.layoutLoadFailIap.root.showView()
                    }

                    is IapScreenBinding -> {
                        runtimeBinding.layoutOption.makeInvisible()
                        runtimeBinding.layoutLoadFailIap.root.showView()
                    }

                    is IapDealBinding -> {
                        runtimeBinding.layoutOption.makeInvisible()
                        runtimeBinding.layoutLoadFailIap.root.showView()
                    }

                    is IapOfferBinding2 -> {
                        runtimeBinding.layoutOption.makeInvisible()
                        runtimeBinding.layoutLoadFailIap.root.showView()
                    }

                    is IapDialogBinding -> {
                        runtimeBinding.groupPrice.makeInvisible()
                        runtimeBinding.layoutLoadFailIap.root.showView()
                    }

                    is IapSaleBinding -> {
                        runtimeBinding.groupPrice.makeInvisible()
                        runtimeBinding.layoutLoadFailIap.root.showView()
                    }

                    is CountdownIapBinding -> {
                        runtimeBinding.layoutContent.makeInvisible()
                        runtimeBinding.layoutLoadFailIap.root.showView()
                    }
                }
            }
        } else {
            // The retry runs only if the activity is alive and showPrices is still set, so of
            // several pending retries only the first to fire reloads.
            runDelayed(1800) {
                if (isAlive() && showPrices) {
                    showPrices = false
                    loadAndShowOffer(this)
                }
            }
        }
    }


    /**
     * Shows the full-screen "this action may contain ads" overlay and starts the apiService job;
     * the overlay is stretched to MATCH_PARENT with a semi-transparent background so it covers the
     * paywall.
     */
    fun showInterAdLoading() {
            Log.d("dev_trace", "startTimeLoadInterAds: ")
            binding.ll.visibility = View.VISIBLE
            binding.rlProgressLoading.visibility = View.VISIBLE
            binding.txtContent.text = getString(R.string.this_action_may_contain_ads)
            // The cast requires ll to sit in a FrameLayout; a different parent type throws
            // ClassCastException.
            val layoutParams = binding.ll.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            val semiTransparent = ContextCompat.getColor(this, R.color.color_80000000)
            binding.ll.setBackgroundColor(semiTransparent)
            // Each tick returns early once the activity is gone or started is true;
            // showPreInterAds sets started, so after it runs the ticks do nothing more.
            apiService.startJob { valueInt ->
                if (!isAlive() || apiService.started) return@startJob
                apiService.loopDelay = 38L
                // Reads the field through its Kotlin name, not BaseActivity's isPurchased() check;
                // when set, the wait ends and the screen exits without the ad.
                if (isPurchased) {
                    dismissLoadingAndExit()
                    return@startJob
                }
                // Otherwise the tick value and this activity go to BillActivityAppCallback,
                // invoked with the application.
                BillActivityAppCallback(valueInt, this).invoke(application as RemoteApplication)
            }
    }

    override fun initViews() {
    }

    /**
     * The reload is scheduled only while isPurchasing is set by an offline start; startDiscovery
     * runs on every connection.
     */
    override fun onConnected() {
        if (isPurchasing) runDelayed(250) {
            if (isAlive()) {
                loadAndShowOffer(this)
            }
        }
        startDiscovery()
    }

    /**
     * Handler callbacks are dropped before finishing so the feature-list scrolling stops. The
     * result code 1 is set before super.finish so the caller receives it. The video is paused
     * after super.finish; its views still exist because the activity is not destroyed yet.
     */
    override fun finish() {
        handler.removeCallbacksAndMessages(null)
        setResult(1)
        super.finish()
        // Pause the paywall video, if any
        previousPlanView?.let {
            when (val runtimeBinding = getRootPaywall()) {
                is IapOfferBinding -> runtimeBinding.video.pause()
                is IapScreenBinding -> runtimeBinding.videoView.pause()
                is IapDealBinding -> runtimeBinding.video.pause()
                is IapOfferBinding2 -> runtimeBinding.video.pause()
            }
        }
    }

    override fun onDeviceStateChanged(
        device: ConnectableDevice?,
        listener: DeviceState
    ) {
    }

    override fun onSessionStart() {
    }

    override fun setupActivity() {
    }

    override fun onBillingReady() {

    }

    /**
     * Results from HowTrialPaywallActivity (request 1999): 2000 continues to the interstitial or
     * exit depending on hasShownAd, 2002 exits, 2001 stores the open count as
     * PREFS_SESSION_USER_PAY and exits. Any other code, including a cancel, keeps the paywall
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1999) {
            if (resultCode == 2000) {
                if (hasShownAd) {
                    showInterAdLoading()
                } else {
                    dismissLoadingAndExit()
                }
            }
            if (resultCode == 2002) {
                dismissLoadingAndExit()
            }
            if (resultCode == 2001) {
                val timExpTotal = PreferencesHelper.preferences!!.getInt("COUNT_TIME_OPEN_APP", 0)
                val editor = PreferencesHelper.preferences!!.edit()
                // apply() saves in the background, so dismissLoadingAndExit does not wait for the
                // write.
                editor.putInt("PREFS_SESSION_USER_PAY", timExpTotal).apply()
                dismissLoadingAndExit()
            }
        }
    }

    /**
     * The system back press closes with fromBack false, so it logs time on screen and never takes
     * the interstitial branch.
     */
    override fun onBackPressed() = handlePaywallClose(false)

    /**
     * Makes sure the BillingManager singleton exists before the base class's onDestroy runs.
     */
    override fun onDestroy() {
        if(BillingManager.instance == null){
            BillingManager.instance = BillingManager()
        }
        super.onDestroy()
    }

    // Binds the inflated layout, failing on the first required view that is missing
    override fun createBinding(): BillBinding {
        // Builds the binding by hand: it inflates with no parent, then looks up each required view
        // in order and stops at the first missing one. id always holds the last id looked up, so
        // the exception names that view; imgGift, tv1 and wifi are required but not kept in the
        // binding.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_bill, null, false)
        var id = R.id.description
        val description = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (description != null) {
            id = R.id.groupDes
            val groupDes = ViewBindings.findChildViewById<Group>(view, id)
            if (groupDes != null) {
                id = R.id.ic_exit
                val icExit = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (icExit != null) {
                    id = R.id.imgGift
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                        id = R.id.layoutLoadingBilling
                        val layoutLoadingBilling = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                        if (layoutLoadingBilling != null) {
                            id = R.id.ll
                            val ll = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
                            if (ll != null) {
                                id = R.id.lotte
                                val lotte = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                                if (lotte != null) {
                                    id = R.id.paywall1
                                    val paywall1 = ViewBindings.findChildViewById<ViewStub>(view, id)
                                    if (paywall1 != null) {
                                        id = R.id.paywallAllPlan
                                        val paywallAllPlan = ViewBindings.findChildViewById<ViewStub>(view, id)
                                        if (paywallAllPlan != null) {
                                            id = R.id.rlProgressLoading
                                            val rlProgressLoading = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                            if (rlProgressLoading != null) {
                                                id = R.id.root_view
                                                val rootView = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                                if (rootView != null) {
                                                    id = R.id.scroll
                                                    val scroll = ViewBindings.findChildViewById<NestedScrollView>(view, id)
                                                    if (scroll != null) {
                                                        id = R.id.tv1
                                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                                            id = R.id.tvPrivacy
                                                            val tvPrivacy = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                            if (tvPrivacy != null) {
                                                                id = R.id.tvTerm
                                                                val tvTerm = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                                if (tvTerm != null) {
                                                                    id = R.id.txt_content
                                                                    val txtContent = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                                    if (txtContent != null) {
                                                                        id = R.id.view3
                                                                        val view3 = ViewBindings.findChildViewById<View>(view, id)
                                                                        if (view3 != null) {
                                                                            id = R.id.wifi
                                                                            if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                                                                                return BillBinding(
                                                                                    view as FrameLayout, description,
                                                                                    groupDes, icExit, layoutLoadingBilling, ll, lotte,
                                                                                    paywall1, paywallAllPlan, rlProgressLoading, rootView, scroll,
                                                                                    tvPrivacy, tvTerm, txtContent, view3
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into a "package:type/name" string for the message, so a
        // missing ll reports its full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAdShown() {

    }

    override fun onAdDismissed() {

    }

    /**
     * Pauses the video on the layouts that have one. With hasPendingCallbacks set, handler
     * callbacks are dropped while hidden, and isCountdownRunning asks onResume to restart the
     * countdown.
     */
    override fun onPause() {
        super.onPause()
        previousPlanView?.let {
            when (val runtimeBinding = getRootPaywall()) {
                is IapOfferBinding -> runtimeBinding.video.pause()
                is IapScreenBinding -> runtimeBinding.videoView.pause()
                is IapDealBinding -> runtimeBinding.video.pause()
                is IapOfferBinding2 -> runtimeBinding.video.pause()
            }
        }

        if (hasPendingCallbacks) {
            handler.removeCallbacksAndMessages(null)
            isCountdownRunning = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The billing spinner is hidden on every resume, so one left visible by a purchase flow
        // does not stay up.
        binding.layoutLoadingBilling.visibility = View.GONE

        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }

        // Purchases are re-checked on every resume, with PurchaseSuccessCallback created with
        // false.
        BillingManager.instance!!.restorePurchases(
            PurchaseSuccessCallback(
                this,
                false
            )
        )
        // The store's purchase listener (CallbackRouter) reports a purchase made on this screen, as
        // it does to the other paywalls; a bought product finishes the paywall as bought.
        BillingManager.instance!!.setPurchaseListener { isSuccess, productId, _ ->
            runOnUiThread(PurchaseCheckTask(isSuccess, this, productId, false))
        }

        // The video restarts only once prices are loaded, so it does not play behind the loading
        // state.
        previousPlanView?.let {
            when (val runtimeBinding = getRootPaywall()) {
                is IapOfferBinding -> {
                    if (!runtimeBinding.video.isPlaying && isPriceLoaded) {
                        runtimeBinding.video.start()
                    }
                }

                is IapScreenBinding -> {
                    if (!runtimeBinding.videoView.isPlaying && isPriceLoaded) {
                        runtimeBinding.videoView.start()
                    }
                }

                is IapDealBinding -> {
                    if (!runtimeBinding.video.isPlaying && isPriceLoaded) {
                        runtimeBinding.video.start()
                    }
                }

                is IapOfferBinding2 -> {
                    if (!runtimeBinding.video.isPlaying && isPriceLoaded) {
                        runtimeBinding.video.start()
                    }
                }
            }
        }

        // The continue button of the root paywall gets the shake animation on every resume;
        // CountdownIapBinding has no branch here.
        previousPlanView?.let {
            when (val runtimeBinding = getRootPaywall()) {
                is IapOfferBinding -> startShakeAnimation(runtimeBinding.btnContinue,
                    this
                )

                is IapScreenBinding -> startShakeAnimation(runtimeBinding.btnContinue,
                    this
                )

                is IapDealBinding -> startShakeAnimation(runtimeBinding.btnContinue,
                    this
                )

                is IapOfferBinding2 -> startShakeAnimation(runtimeBinding.btnContinue,
                    this
                )

                is IapDialogBinding -> startShakeAnimation(runtimeBinding.btnContinue,
                    this
                )

                is IapSaleBinding -> startShakeAnimation(runtimeBinding.btnContinue,
                    this
                )
            }
        }

        // Clicks are re-enabled on every resume, whatever turned them off.
        isClickEnabled = true

        // Example: countdownEndTime 600_000 sets lastClickTime to ten minutes from now before
        // startCountdown runs. On layouts other than CountdownIapBinding the flag stays set.
        if (isCountdownRunning) {
            if (getPaywallBinding() is CountdownIapBinding) {
                isCountdownRunning = false
                val instance = Calendar.getInstance()
                instance.add(Calendar.MILLISECOND, countdownEndTime.toInt())
                lastClickTime = instance.timeInMillis
                startCountdown(this, getPaywallBinding() as CountdownIapBinding)
            }
        }
    }

    /**
     * Light text on a dark background: description, terms, privacy and view3 turn white, and the
     * root takes color_000435 for IapOfferBinding2 or color_2D2D2D for the rest. Nothing changes
     * while no layout is bound.
     */
    fun updateTextColors() {
        if (binding2 != null) {
            val white = ContextCompat.getColor(this, R.color.white)
            binding.description.setTextColor(white)
            binding.tvTerm.setTextColor(white)
            binding.tvPrivacy.setTextColor(white)
            if (getPaywallBinding() is IapOfferBinding2) {
                binding.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_000435))
            } else {
                binding.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_2D2D2D))
            }
            binding.view3.setBackgroundColor(white)
        }
    }

    companion object {
        const val NONE = 0

        // The three plan helpers below as plain calls with the activity first, the form the
        // price callbacks in app.paywall2 use (BillActivity.applyPlanPrice(activity, ...)).
        @JvmName("applyPlanPriceFor")
        fun applyPlanPrice(activity: BillActivity, price: String, isOffer: Boolean, planType: Int) =
            activity.applyPlanPrice(price, isOffer, planType)

        @JvmName("applyPlanDetailsFor")
        fun applyPlanDetails(
            activity: BillActivity, priceFormat: String, planEnum: IapConfig, isOffer: Boolean,
            planType: Int, priceMicros: Long, priceCurrency: String
        ) = activity.applyPlanDetails(priceFormat, planEnum, isOffer, planType, priceMicros, priceCurrency)

        @JvmName("bindPlanDetailsFor")
        fun bindPlanDetails(
            activity: BillActivity, productId: String, price: String, period: String, ofPrice: Int,
            updateUi: Boolean?, planNumber: Int
        ) = activity.bindPlanDetails(productId, price, period, ofPrice, updateUi, planNumber)

        // Shows a one-time (lifetime) price in the given plan slot of the current paywall layout.
        @JvmStatic
        fun BillActivity.applyPlanPrice(
            price: String,
            isOffer: Boolean,
            planType: Int
        ) {
            // Each branch casts a fresh getPaywallBinding() call, so getPaywallBinding() must keep returning the binding type
            // that was matched here. An unmatched binding type changes nothing.
            when (val bindingA = getPaywallBinding()) {
                is CountdownIapBinding -> {
                    // Countdown layout: the button reads continue and the description is the
                    // price, a space, then one_time_payment. planType and isOffer are not read
                    // here.
                    val binding = getPaywallBinding() as CountdownIapBinding
                    binding.tvCta.text = getString(R.string._continue)
                    binding.tvDesIap.text = price + " " + getString(R.string.one_time_payment)
                }

                is IapScreenBinding -> {
                    val binding = getPaywallBinding() as IapScreenBinding
                    when (planType) {
                        1 -> {
                            // Slot 1 hides its deal badge and shows the lifetime title, the
                            // one-time note and the price.
                            binding.layoutDeal1.makeInvisible()
                            binding.txtTitleIap1.text = getString(R.string.life_time)
                            binding.txtDescriptionIap1.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap1.text = price
                            binding.txtPriceIap1.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.txtPriceIap2.text = price
                            binding.txtTitleIap2.text = getString(R.string.life_time)
                            binding.txtDescriptionIap2.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap2.visibility = View.VISIBLE
                            if (isOffer) {
                                // updateSecondPlanUi() is reached only for slot 2 with isOffer set. updatePaywallViews() is the
                                // slot 3 counterpart.
                                updateSecondPlanUi()
                            }
                        }

                        3 -> {
                            binding.txtPriceIap3.text = price
                            binding.txtTitleIap3.text = getString(R.string.life_time)
                            binding.txtDescriptionIap3.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            if (isOffer) {
                                updatePaywallViews()
                            }
                        }
                    }
                }

                is IapDealBinding -> {
                    val binding = getPaywallBinding() as IapDealBinding
                    when (planType) {
                        1 -> {
                            binding.layoutDeal1.makeInvisible()
                            binding.txtTitleIap1.text = getString(R.string.life_time)
                            binding.txtDescriptionIap1.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap1.text = price
                            binding.txtPriceIap1.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.txtPriceIap2.text = price
                            binding.txtTitleIap2.text = getString(R.string.life_time)
                            binding.txtDescriptionIap2.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap2.visibility = View.VISIBLE
                            if (isOffer) {
                                updateSecondPlanUi()
                            }
                        }

                        3 -> {
                            binding.txtPriceIap3.text = price
                            binding.txtTitleIap3.text = getString(R.string.life_time)
                            binding.txtDescriptionIap3.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            if (isOffer) {
                                updatePaywallViews()
                            }
                        }
                    }
                }

                is IapOfferBinding2 -> {
                    val binding = getPaywallBinding() as IapOfferBinding2
                    when (planType) {
                        1 -> {
                            binding.layoutDeal1.makeInvisible()
                            binding.txtTitleIap1.text = getString(R.string.life_time)
                            binding.txtDescriptionIap1.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap1.text = price
                            binding.txtPriceIap1.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.txtPriceIap2.text = price
                            binding.txtTitleIap2.text = getString(R.string.life_time)
                            binding.txtDescriptionIap2.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap2.visibility = View.VISIBLE
                            if (isOffer) {
                                updateSecondPlanUi()
                            }
                        }

                        3 -> {
                            binding.txtPriceIap3.text = price
                            binding.txtTitleIap3.text = getString(R.string.life_time)
                            binding.txtDescriptionIap3.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            if (isOffer) {
                                updatePaywallViews()
                            }
                        }
                    }
                }

                is IapDialogBinding -> {
                    // The dialog has one plan, so planType is ignored and the last call decides
                    // what it shows; the cancel note and per-period price are hidden since a
                    // one-time price does not renew.
                    val binding = getPaywallBinding() as IapDialogBinding
                    binding.tv2.text = getString(R.string.get_the_most)
                    binding.tvTimePlan.text = getString(R.string.life_time)
                    binding.tvCancel.makeInvisible()
                    binding.tvTimePrice.hideView()
                    binding.txtContinue.text = getString(R.string.one_time_payment)
                    binding.tvPrice.text = price
                }

                is IapSaleBinding -> {
                    val binding = getPaywallBinding() as IapSaleBinding
                    when (planType) {
                        1 -> {
                            binding.time1.text = getString(R.string.life_time)
                            // priceOnMonth is blanked and the number view hidden because a
                            // lifetime price has no per-month form; lifetime1 is shown in their
                            // place.
                            binding.priceOnMonth1.text = ""
                            binding.priceOrigin1.text = price
                            binding.number1.makeInvisible()
                            binding.lifetime1.visibility = View.VISIBLE
                            if (isOffer) {
                                // In this layout slot 1 calls updateFirstPlanUi() when isOffer is set. Slot 1 in
                                // IapScreen, IapDeal and IapOffer2 never reacts to isOffer.
                                updateFirstPlanUi()
                            }
                        }

                        2 -> {
                            binding.number2.makeInvisible()
                            binding.time2.text = getString(R.string.life_time)
                            binding.priceOnMonth2.text = ""
                            binding.priceOrigin2.text = price
                            binding.lifetime2.visibility = View.VISIBLE
                            if (isOffer) {
                                updateSecondPlanUi()
                            }
                        }

                        3 -> {
                            binding.number3.makeInvisible()
                            binding.time3.text = getString(R.string.life_time)
                            binding.priceOnMonth3.text = ""
                            binding.priceOrigin3.text = price
                            binding.lifetime3.visibility = View.VISIBLE
                            if (isOffer) {
                                updatePaywallViews()
                            }
                        }
                    }
                }
            }
        }

        // Shows a subscription price and its period in the given plan slot of the current paywall layout.
        @JvmStatic
        fun BillActivity.applyPlanDetails(
            priceFormat: String,
            planEnum: IapConfig,
            isOffer: Boolean,
            planType: Int,
            priceMicros: Long,
            priceCurrency: String
        ) {
            // Fills one slot with a renewing price: title from periodLabel, the price text, and a
            // renew_per_s description from periodText. With isOffer set, the slot's contentOption
            // text goes into the shared subtitle and, for slots 2 and 3, the matching selection
            // method runs.
            val bindingA = getPaywallBinding()
            // Each branch calls getPaywallBinding() a second time and casts the result. This assumes the second
            // call returns the same binding type that the when matched, otherwise the cast throws
            // ClassCastException. A binding of any other type leaves the screen unchanged.
            when (bindingA) {
                is CountdownIapBinding -> {
                    val binding = getPaywallBinding() as CountdownIapBinding
                    binding.tvCta.text = getString(R.string._continue)
                    binding.tvDesIap.text =
                        getString(
                            R.string.txt_description_iap_flash_sale_notrial,
                            priceFormat,
                            periodText(this, planEnum.time)
                        )
                }

                is IapScreenBinding -> {
                    val binding = getPaywallBinding() as IapScreenBinding
                    when (planType) {
                        1 -> {
                            binding.layoutDeal1.makeInvisible()
                            binding.txtTitleIap1.text =
                                periodLabel(this, planEnum.time, false)
                            binding.txtPriceIap1.visibility = View.VISIBLE
                            binding.txtPriceIap1.text = priceFormat
                            // Slot 1 writes contentOption1 when it is the offer but does not call
                            // updateFirstPlanUi, so selectedPlan is not moved to slot 1 here.
                            if (isOffer) binding.txtContentOption.text = contentOption1
                            binding.txtDescriptionIap1.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }

                        2 -> {
                            binding.txtTitleIap2.text =
                                periodLabel(this, planEnum.time, false)
                            binding.txtPriceIap2.visibility = View.VISIBLE
                            binding.txtPriceIap2.text = priceFormat
                            if (isOffer) {
                                // updateSecondPlanUi runs right after and rewrites
                                // txtContentOption from offerVariant, hiddenSubtitlePlan and
                                // monthPrice2Text, so its result is what stays on screen.
                                binding.txtContentOption.text = contentOption2
                                updateSecondPlanUi()
                            }
                            binding.txtDescriptionIap2.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }

                        3 -> {
                            binding.txtTitleIap3.text =
                                periodLabel(this, planEnum.time, false)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            binding.txtPriceIap3.text = priceFormat
                            if (isOffer) {
                                // updatePaywallViews then rewrites txtContentOption in both of its
                                // branches, replacing contentOption3.
                                binding.txtContentOption.text = contentOption3
                                updatePaywallViews()
                            }
                            binding.txtDescriptionIap3.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }
                    }
                }

                is IapDealBinding -> {
                    val binding = getPaywallBinding() as IapDealBinding
                    when (planType) {
                        1 -> {
                            binding.layoutDeal1.makeInvisible()
                            binding.txtTitleIap1.text =
                                periodLabel(this, planEnum.time, false)
                            binding.txtPriceIap1.visibility = View.VISIBLE
                            binding.txtPriceIap1.text = priceFormat
                            // The deal layout uses txtContentOptionOffer as its shared subtitle.
                            if (isOffer) binding.txtContentOptionOffer.text = contentOption1
                            binding.txtDescriptionIap1.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }

                        2 -> {
                            binding.txtTitleIap2.text =
                                periodLabel(this, planEnum.time, false)
                            binding.txtPriceIap2.visibility = View.VISIBLE
                            binding.txtPriceIap2.text = priceFormat
                            if (isOffer) {
                                // updateSecondPlanUi on this layout writes txtDescriptionIap1, not
                                // txtContentOptionOffer, so contentOption2 stays shown.
                                binding.txtContentOptionOffer.text = contentOption2
                                updateSecondPlanUi()
                            }
                            binding.txtDescriptionIap2.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }

                        3 -> {
                            binding.txtTitleIap3.text =
                                periodLabel(this, planEnum.time, false)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            binding.txtPriceIap3.text = priceFormat
                            if (isOffer) {
                                // updatePaywallViews on this layout writes txtContentOptionOffer
                                // in both branches, so it replaces contentOption3.
                                binding.txtContentOptionOffer.text = contentOption3
                                updatePaywallViews()
                            }
                            binding.txtDescriptionIap3.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }
                    }
                }

                is IapOfferBinding2 -> {
                    val binding = getPaywallBinding() as IapOfferBinding2
                    when (planType) {
                        1 -> {
                            // IapOfferBinding2 titles come from firstFullAccessText, and the
                            // description is most_popular for the offer slot and unlimited_time
                            // otherwise. Only slot 1 shows layoutDeal1, and only when it is the
                            // offer.
                            binding.txtTitleIap1.text = firstFullAccessText(this, planEnum.time)
                            binding.txtPriceIap1.visibility = View.VISIBLE
                            binding.txtPriceIap1.text = priceFormat
                            if (isOffer) {
                                binding.layoutDeal1.showView()
                                binding.txtContentOptionOffer.text = contentOption1
                                binding.txtDescriptionIap1.text =
                                    getString(R.string.most_popular)
                            } else binding.txtDescriptionIap1.text =
                                getString(R.string.unlimited_time)
                        }

                        2 -> {
                            binding.txtTitleIap2.text = firstFullAccessText(this, planEnum.time)
                            binding.txtPriceIap2.visibility = View.VISIBLE
                            binding.txtPriceIap2.text = priceFormat
                            // The description is set before updateSecondPlanUi, which on this
                            // layout writes txtDescriptionIap2 and txtDescriptionIap3, so
                            // most_popular is replaced by the button wording.
                            if (isOffer) {
                                binding.txtContentOptionOffer.text = contentOption2
                                binding.txtDescriptionIap2.text =
                                    getString(R.string.most_popular)
                                updateSecondPlanUi()
                            } else binding.txtDescriptionIap2.text =
                                getString(R.string.unlimited_time)
                        }

                        3 -> {
                            binding.txtTitleIap3.text = firstFullAccessText(this, planEnum.time)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            binding.txtPriceIap3.text = priceFormat
                            // updatePaywallViews on this layout writes txtContentOptionOffer,
                            // replacing contentOption3, but leaves txtDescriptionIap3 as set here.
                            if (isOffer) {
                                binding.txtContentOptionOffer.text = contentOption3
                                binding.txtDescriptionIap3.text =
                                    getString(R.string.most_popular)
                                updatePaywallViews()
                            } else binding.txtDescriptionIap3.text =
                                getString(R.string.unlimited_time)
                        }
                    }
                }

                is IapDialogBinding -> {
                    // The dialog shows one plan; planType and isOffer are ignored and tvTimePlan
                    // uses periodLabel with its last argument true.
                    val binding = getPaywallBinding() as IapDialogBinding
                    binding.tv2.text = getString(R.string.get_the_most)
                    binding.tvTimePlan.text =
                        getString(R.string.s_plan, periodLabel(this, planEnum.time, true))
                    binding.tvTimePrice.text =
                        getString(R.string.per_s, periodText(this, planEnum.time))
                    binding.tvPrice.text = priceFormat
                    binding.txtContinue.text = getString(R.string.enjoy_full_access)
                }

                is IapSaleBinding -> {
                    val binding = getPaywallBinding() as IapSaleBinding
                    when (planType) {
                        1 -> {
                            // For yearly plans with a non-empty monthly figure, priceOnMonth shows
                            // that figure per month; otherwise it shows the full price followed by
                            // "/" and periodText, for example "$4.99/" plus the week text for a
                            // weekly plan. priceMicros and priceCurrency only feed
                            // formatMonthlyPrice.
                            val formatPrice = formatMonthlyPrice(priceMicros, priceCurrency)
                            binding.time1.text = periodUpText(this, planEnum.time)
                            binding.priceOrigin1.text = priceFormat
                            // Yearly plans show the per-month price when it can be computed
                            if (planEnum.time == "year" && formatPrice.isNotEmpty()) {
                                binding.priceOnMonth1.text =
                                    "${formatPrice}/${getString(R.string.month)}"
                            } else {
                                binding.priceOnMonth1.text =
                                    "${priceFormat}/${periodText(this, planEnum.time)}"
                            }
                            // Unlike the other layouts, slot 1 here calls updateFirstPlanUi when
                            // it is the offer, which moves selectedPlan to 1.
                            if (isOffer) updateFirstPlanUi()
                        }

                        2 -> {
                            binding.time2.text = periodUpText(this, planEnum.time)
                            binding.priceOrigin2.text = priceFormat
                            val formatPrice = formatMonthlyPrice(priceMicros, priceCurrency)
                            if (planEnum.time == "year" && formatPrice.isNotEmpty()) {
                                binding.priceOnMonth2.text =
                                    "${formatPrice}/${getString(R.string.month)}"
                            } else {
                                binding.priceOnMonth2.text =
                                    "${priceFormat}/${periodText(this, planEnum.time)}"
                            }
                            if (isOffer) updateSecondPlanUi()

                        }

                        3 -> {
                            binding.time3.text = periodUpText(this, planEnum.time)
                            binding.priceOrigin3.text = priceFormat
                            val formatPrice = formatMonthlyPrice(priceMicros, priceCurrency)
                            if (planEnum.time == "year" && formatPrice.isNotEmpty()) {
                                binding.priceOnMonth3.text =
                                    "${formatPrice}/${getString(R.string.month)}"
                            } else {
                                binding.priceOnMonth3.text =
                                    "${priceFormat}/${periodText(this, planEnum.time)}"
                            }
                            if (isOffer) updatePaywallViews()
                        }

                    }
                }
            }
        }

        /**
         * Fills the title, price and per-period texts of one plan (1 to 3)
         * on whichever paywall layout is currently bound.
         */
        @JvmStatic
        fun BillActivity.bindPlanDetails(
            productId: String,
            price: String,
            period: String,
            ofPrice: Int,
            updateUi: Boolean?,
            planNumber: Int
        ) {
            if (binding2 != null) {
                when (val listener = getPaywallBinding()) {

                    is IapScreenBinding -> {
                        val binding = getPaywallBinding() as IapScreenBinding
                        // period is an ISO-8601 period such as "P1W", "P3M" or "P1Y"; Period.parse
                        // throws DateTimeParseException on any other text. toTotalMonths is years
                        // × 12 + months, and a week parses to 7 days, so "P1W" gives totalMonth 0
                        // and days 7.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val priceFor: String
                        val planLabel: String
                        // Three cases by length: under a month counts days, twelve months or more
                        // counts years (totalMonth / 12), and 1 to 11 months counts months.
                        when (totalMonth.toInt()) {
                            0 -> {
                                // priceFor is built only when ofPrice is above 1. Example: "P1W"
                                // with ofPrice 4 gives price_for_time with "4" and weeks; "P3D"
                                // with ofPrice 2 gives the lower-cased days word, since 3 is not a
                                // multiple of 7.
                                priceFor = if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                // The label counts days even for weekly periods, so "P1W" shows 7
                                // followed by days_up. Slot 1 uses first_full_access and other
                                // slots first_full_access_normal; a day count of 1 or 0 takes
                                // day_up.
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                // Integer division drops leftover months: "P18M" gives 1 year with
                                // year_up, and "P2Y" gives 24 / 12 = 2 with years_up.
                                if (totalMonth.toInt() / 12 >= 1) {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    }
                                } else {
                                    // Example: "P6M" gives totalMonth 6, so the label reads 6
                                    // followed by months_up; "P1M" takes month_up.
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        // Writes the slot. An empty priceFor leaves the previous description in
                        // place rather than clearing it.
                        when (planNumber) {
                            1 -> {
                                binding.layoutDeal1.makeInvisible()
                                binding.txtPriceIap1.visibility = View.VISIBLE
                                binding.txtTitleIap1.text = planLabel
                                binding.txtPriceIap1.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap1.text = priceFor
                                }
                                // Slot 1 also makes txtContentOption visible and puts
                                // firstPriceText in it, replacing whatever a selection method
                                // wrote there.
                                binding.txtContentOption.visibility = View.VISIBLE
                                binding.txtContentOption.text = firstPriceText
                            }

                            2 -> {
                                binding.txtTitleIap2.text = planLabel
                                binding.txtPriceIap2.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap2.text = priceFor
                                }
                                // Only updateUi == true moves the selection; false and null both
                                // leave it as it was.
                                if (updateUi == true) {
                                    updateSecondPlanUi()
                                }
                            }

                            3 -> {
                                binding.txtTitleIap3.text = planLabel
                                binding.txtPriceIap3.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap3.text = priceFor
                                }
                                if (updateUi == true) {
                                    updatePaywallViews()
                                }
                            }

                        }
                    }

                    is IapDealBinding -> {
                        val binding = getPaywallBinding() as IapDealBinding
                        // Same period rules as the IapScreenBinding branch; this layout puts slot
                        // 1's subtitle in txtContentOptionOffer.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val priceFor: String
                        val planLabel: String
                        when (totalMonth.toInt()) {
                            0 -> {
                                priceFor = if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                if (totalMonth.toInt() / 12 >= 1) {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    }
                                } else {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        when (planNumber) {
                            1 -> {
                                binding.layoutDeal1.makeInvisible()
                                binding.txtPriceIap1.visibility = View.VISIBLE
                                binding.txtTitleIap1.text = planLabel
                                binding.txtPriceIap1.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap1.text = priceFor
                                }
                                binding.txtContentOptionOffer.visibility = View.VISIBLE
                                binding.txtContentOptionOffer.text = firstPriceText
                            }

                            2 -> {
                                binding.txtTitleIap2.text = planLabel
                                binding.txtPriceIap2.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap2.text = priceFor
                                }
                                if (updateUi == true) {
                                    updateSecondPlanUi()
                                }
                            }

                            3 -> {
                                binding.txtTitleIap3.text = planLabel
                                binding.txtPriceIap3.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap3.text = priceFor
                                }
                                if (updateUi == true) {
                                    updatePaywallViews()
                                }
                            }

                        }
                    }

                    is IapOfferBinding2 -> {
                        val binding = getPaywallBinding() as IapOfferBinding2
                        // Same period rules and slot writes as the IapDealBinding branch.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val priceFor: String
                        val planLabel: String
                        when (totalMonth.toInt()) {
                            0 -> {
                                priceFor = if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                if (totalMonth.toInt() / 12 >= 1) {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    }
                                } else {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        when (planNumber) {
                            1 -> {
                                binding.layoutDeal1.makeInvisible()
                                binding.txtPriceIap1.visibility = View.VISIBLE
                                binding.txtTitleIap1.text = planLabel
                                binding.txtPriceIap1.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap1.text = priceFor
                                }
                                binding.txtContentOptionOffer.visibility = View.VISIBLE
                                binding.txtContentOptionOffer.text = firstPriceText
                            }

                            2 -> {
                                binding.txtTitleIap2.text = planLabel
                                binding.txtPriceIap2.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap2.text = priceFor
                                }
                                if (updateUi == true) {
                                    updateSecondPlanUi()
                                }
                            }

                            3 -> {
                                binding.txtTitleIap3.text = planLabel
                                binding.txtPriceIap3.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap3.text = priceFor
                                }
                                if (updateUi == true) {
                                    updatePaywallViews()
                                }
                            }

                        }
                    }

                    is IapDialogBinding -> {
                        val binding = getPaywallBinding() as IapDialogBinding
                        // The dialog derives the label the same way; planNumber only chooses
                        // between the two label strings, and because the dialog has one set of
                        // views the last call decides what it shows.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val planLabel: String
                        when (totalMonth.toInt()) {
                            0 -> {
                                if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                if (totalMonth.toInt() / 12 >= 1) {
                                    if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    }
                                } else {
                                    if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        binding.tv2.text = getString(R.string.get_the_most)
                        binding.tvTimePlan.text = planLabel
                        binding.tvPrice.text = price
                        // tvTimePrice passes productId, not period, to periodText.
                        binding.tvTimePrice.text = getString(
                            R.string.per_s, periodText(this, productId)
                        )
                    }

                    is IapSaleBinding -> {
                        val binding = getPaywallBinding() as IapSaleBinding
                        // Same period rules; this layout stores priceFor as the slot subtitle
                        // instead of writing a description view.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val priceFor: String
                        val planLabel: String
                        when (totalMonth.toInt()) {
                            0 -> {
                                priceFor = if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                if (totalMonth.toInt() / 12 >= 1) {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel =
                                        if (planNumber == 1) {
                                            getString(
                                                R.string.first_full_access,
                                                (totalMonth.toInt() / 12)
                                                    .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                    getString(R.string.years_up)
                                                } else {
                                                    getString(R.string.year_up)
                                                }
                                            )
                                        } else {
                                            getString(
                                                R.string.first_full_access_normal,
                                                (totalMonth.toInt() / 12)
                                                    .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                    getString(R.string.years_up)
                                                } else {
                                                    getString(R.string.year_up)
                                                }
                                            )
                                        }
                                } else {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        // On this layout each plan shows `periodUpText(this, productId)` as its time
                        // text, hides its `priceOnMonth` view, and stores `priceFor` in a
                        // SpannableString field. The stored field is what the update methods can
                        // later read.
                        when (planNumber) {
                            1 -> {
                                val text = periodUpText(this, productId)
                                binding.time1.text = text
                                binding.priceOrigin1.text = price
                                binding.priceOnMonth1.makeInvisible()
                                // The subtitle is stored before updateFirstPlanUi runs, so that
                                // call already reads the new text.
                                firstPriceText = SpannableString(priceFor)
                                if (updateUi == true) {
                                    updateFirstPlanUi()
                                }
                            }

                            2 -> {
                                val text = periodUpText(this, productId)
                                binding.time2.text = text
                                binding.priceOrigin2.text = price
                                binding.priceOnMonth2.makeInvisible()
                                monthPrice2Text = SpannableString(priceFor)
                                if (updateUi == true) {
                                    updateSecondPlanUi()
                                }
                            }

                            3 -> {
                                val text = periodUpText(this, productId)
                                binding.time3.text = text
                                binding.priceOrigin3.text = price
                                binding.priceOnMonth3.makeInvisible()
                                // Stored before updatePaywallViews, so upfront mode shows the new
                                // text at once.
                                monthPrice3Text = SpannableString(priceFor)
                                if (updateUi == true) {
                                    updatePaywallViews()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Logs the first-pack click for the source in paywallSource, with the layout number in the
         * event name. The special source logs one event without checking the binding; inapp and
         * onboarding also send a trackEvent first, app open does not. CountdownIapBinding matches
         * no branch, and the dialog layout logs a _Pack_Clicked event rather than a 1stPack one.
         */
        @JvmStatic
        fun logFirstPackClick(activity: BillActivity) {
            when (activity.paywallSource) {
                "special" -> {
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent(
                        "PaywallSpecial_1stPack_Clicked"
                    )
                }

                "app_open" -> {
                    activity.apply {
                        if (binding2 != null) {
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen1_1stPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen6_1stPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen7_1stPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen2_1stPack_Clicked"
                                    )
                                }

                                is IapDialogBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen10_Pack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen11_1stPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }

                "inapp" -> {
                    activity.apply {
                        if (binding2 != null) {
                            activity.trackEvent("Paywall3Goi_inapp_1stPack_Clicked")
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp1_1stPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp6_1stPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp7_1stPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp2_1stPack_Clicked"
                                    )
                                }

                                is IapDialogBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp10_Pack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp11_1stPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }

                "onboarding" -> {
                    activity.apply {
                        if (binding2 != null) {
                            activity.trackEvent("Paywall3Goi_OB_1stPack_Clicked")
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding1_1stPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding6_1stPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding7_1stPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding2_1stPack_Clicked"
                                    )
                                }

                                is IapDialogBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding10_Pack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding11_1stPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Same pattern for the second pack, with no IapDialogBinding branch, so a dialog layout
         * logs only the trackEvent for in-app and onboarding.
         */
        @JvmStatic
        fun logSecondPackClick(activity: BillActivity) {
            when (activity.paywallSource) {
                "special" -> {
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent(
                        "PaywallSpecial_2ndPack_Clicked"
                    )
                }

                "app_open" -> {
                    activity.apply {
                        if (binding2 != null) {
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen1_2ndPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen6_2ndPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen7_2ndPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen2_2ndPack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen11_2ndPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }

                "inapp" -> {
                    activity.apply {
                        if (binding2 != null) {
                            activity.trackEvent("Paywall3Goi_inapp_2ndPack_Clicked")
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp1_2ndPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp6_2ndPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp7_2ndPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp2_2ndPack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp11_2ndPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }

                "onboarding" -> {
                    activity.apply {
                        if (binding2 != null) {
                            activity.trackEvent("Paywall3Goi_OB_2ndPack_Clicked")
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding1_2ndPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding6_2ndPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding7_2ndPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding2_2ndPack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding11_2ndPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Same pattern for the third pack, again with no IapDialogBinding branch.
         */
        @JvmStatic
        fun logThirdPackClick(activity: BillActivity) {
            when (activity.paywallSource) {
                "special" -> {
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent(
                        "PaywallSpecial_3rdPack_Clicked"
                    )
                }

                "app_open" -> {
                    activity.apply {
                        if (binding2 != null) {
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen1_3rdPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen6_3rdPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen7_3rdPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen2_3rdPack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallAppOpen11_3rdPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }

                "inapp" -> {
                    activity.apply {
                        if (binding2 != null) {
                            activity.trackEvent("Paywall3Goi_inapp_3rdPack_Clicked")
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp1_3rdPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp6_3rdPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp7_3rdPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp2_3rdPack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallInApp11_3rdPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }

                "onboarding" -> {
                    activity.apply {
                        if (binding2 != null) {
                            activity.trackEvent("Paywall3Goi_OB_3rdPack_Clicked")
                            when (paywallBinding) {
                                is IapScreenBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding1_3rdPack_Clicked"
                                    )
                                }

                                is IapDealBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding6_3rdPack_Clicked"
                                    )
                                }

                                is IapOfferBinding2 -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding7_3rdPack_Clicked"
                                    )
                                }

                                is IapOfferBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding2_3rdPack_Clicked"
                                    )
                                }

                                is IapSaleBinding -> {
                                    if (Analytics.instance == null) {
                                        Analytics.instance = Analytics()
                                    }
                                    Analytics.instance!!.logEvent(
                                        "PaywallOnboarding11_3rdPack_Clicked"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        /** Returns the first configured subscription id, or an empty string if there is none. */
        @JvmStatic
        fun getFirstProductId(): String {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            // Only the first id counts; an empty list gives "", which loadProductDetails treats as
            // no product.
            val subIds = BillingManager.instance!!.getSubIds()
            return if (subIds.isNotEmpty()) {
                subIds[0]
            } else {
                ""
            }
        }

        /**
         * Skips when the activity is paused. Setting apiService.started makes later
         * showInterAdLoading ticks return early, the job is cancelled, and BillingInitCallback is
         * invoked with the application.
         */
        @JvmStatic
        fun showPreInterAds(activity: BillActivity) {
            if (!activity.isPaused) {
                Log.d("billdebug", "checkShowAdsPreInter: ")
                activity.apiService.started = true
                activity.apiService.cancelJob()
                BillingInitCallback(activity).invoke(activity.application as RemoteApplication)
            }
        }

        /**
         * Does nothing when there is no subscription id. Otherwise it queries purchases for that
         * id with false and hands the result to BillPurchaseResultHandler; getFirstProductId is
         * called twice and creates the BillingManager if needed.
         */
        @JvmStatic
        fun loadProductDetails(activity: BillActivity) {
            if (getFirstProductId().isNotEmpty()) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                BillingManager.instance!!.queryPurchases(
                    false,
                    BillPurchaseResultHandler(activity),
                    getFirstProductId()
                )
            }
        }

        /**
         * A null or empty id is ignored without feedback. Otherwise the subscription purchase
         * check runs for the id, with the result going to BillPurchaseHandler.
         */
        @JvmStatic
        fun purchaseProduct(activity: BillActivity, productId: String?) {
            productId?.takeIf { it.isNotEmpty() }?.let {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                BillingManager.instance!!.checkSubscriptionPurchase(
                    it,
                    false,
                    BillPurchaseHandler(activity, it)
                )
            }
        }

        @JvmField
        val IAP_SCREEN_TYPE: Int = 0

        /**
         * In order: restores the price area hidden by showLoadStatus, requests prices for each
         * slot, sets the description text, then handles the how-trial price or clears
         * isBillingReady.
         */
        @JvmStatic
        fun refreshPaywallUi(activity: BillActivity) {
            if (activity.binding2 != null) {
                val binding = activity.getPaywallBinding()

                when (binding) {
                    is CountdownIapBinding -> {
                        binding.layoutContent.setVisibility(View.VISIBLE)
                        binding.layoutLoadFailIap.root.makeInvisible()
                    }

                    is IapOfferBinding -> {
                        binding.layoutOption.setVisibility(View.VISIBLE)
                        binding.layoutLoadFailIap.root.makeInvisible()
                    }

                    is IapScreenBinding -> {
                        binding.layoutOption.setVisibility(View.VISIBLE)
                        binding.layoutLoadFailIap.root.makeInvisible()
                    }

                    is IapDealBinding -> {
                        binding.layoutOption.setVisibility(View.VISIBLE)
                        binding.layoutLoadFailIap.root.makeInvisible()
                    }

                    is IapOfferBinding2 -> {
                        binding.layoutOption.setVisibility(View.VISIBLE)
                        binding.layoutLoadFailIap.root.makeInvisible()
                    }

                    is IapDialogBinding -> {
                        binding.groupPrice.setVisibility(View.VISIBLE)
                        binding.layoutLoadFailIap.root.makeInvisible()
                    }

                    is IapSaleBinding -> {
                        binding.groupPrice.setVisibility(View.VISIBLE)
                        binding.layoutLoadFailIap.root.makeInvisible()
                    }
                }
            }

            if (activity.binding2 != null) {
                val binding = activity.getPaywallBinding()
                when (binding) {
                    is IapOfferBinding -> {
                        val colorRes = R.color.white

                        if (BillingManager.instance == null) {
                            BillingManager.instance = BillingManager()
                        }
                        val yearlyManager = BillingManager.instance!!
                        // IapOfferBinding takes its three ids from BillingManager instead of
                        // iapConfigs, with one binder per row.
                        convertHtmlPriceSubScripting(
                            activity,
                            yearlyManager.onboardingYearlyId,
                            YearlyPlanBinder(activity, colorRes, binding)
                        )
                        if (BillingManager.instance == null) {
                            BillingManager.instance = BillingManager()
                        }
                        val weeklyManager = BillingManager.instance!!
                        convertHtmlPriceSubScripting(
                            activity,
                            weeklyManager.onboardingWeeklyId,
                            WeeklyPlanBinder(activity, colorRes, binding)
                        )
                        if (BillingManager.instance == null) {
                            BillingManager.instance = BillingManager()
                        }
                        val trialManager = BillingManager.instance!!
                        convertHtmlPriceSubScripting(
                            activity,
                            trialManager.weeklyTrialId,
                            TrialToggleBinder(activity, colorRes, binding)
                        )
                    }

                    is IapDialogBinding -> {
                        // The dialog prices the highlighted config, or index 0; a config without
                        // an id requests nothing. With no configs it calls showLoadStatus(false).
                        if (!activity.iapConfigs.isEmpty()) {
                            var firstHighlightedProduct = activity.iapConfigs.asSequence()
                                .firstOrNull { it.isHighLight }
                            if (firstHighlightedProduct == null) {
                                firstHighlightedProduct = activity.iapConfigs[0]
                            }

                            val productId = firstHighlightedProduct.productID
                            if (productId != null) {
                                when (firstHighlightedProduct.type) {
                                    "sub" -> convertHtmlPriceSubScripting(
                                        activity,
                                        productId,
                                        BillTrialCallback(activity, firstHighlightedProduct)
                                    )

                                    "lifetime" -> convertHtmlPriceLifeTime(
                                        activity,
                                        productId,
                                        BillMonthlyCallback(activity)
                                    )
                                }
                            }
                        } else {
                            activity.showLoadStatus(false)
                        }
                    }

                    else -> {
                        var firstLifetimeProduct: IapConfig? = null
                        if (!activity.iapConfigs.isEmpty()) {
                            val it = activity.iapConfigs.iterator()
                            while (true) {
                                if (!it.hasNext()) {
                                    break
                                }
                                val next = it.next()
                                if (next.type == "lifetime") {
                                    firstLifetimeProduct = next
                                    break
                                }
                            }
                        }

                        // Logs each configured id under the iaplog tag.
                        val iterator2: Iterator<*> = activity.iapConfigs.iterator()
                        while (iterator2.hasNext()) {
                            val productConfig = iterator2.next() as IapConfig
                            Log.d(
                                "iaplog",
                                "initValueIAP: id = " + productConfig.productID
                            )
                            // The results of these comparisons are not used
                            productConfig.time == "year"
                            productConfig.time == "week"
                        }

                        // These returns leave refreshPaywallUi itself, so in this branch the
                        // description and how-trial steps below run only when at least three
                        // configs exist. Example: two configs price slots 1 and 2 and then return
                        // at the size-3 check.
                        if (activity.iapConfigs.size < 1) {
                            return
                        } else {
                            val firstProduct = activity.iapConfigs[0]
                            val productId2 = firstProduct.productID
                            if (productId2 != null) {
                                val isHighlighted = firstProduct.isHighLight
                                Log.d("iaplog", "setPrice1: $isHighlighted ; id = $productId2")
                                // Each slot's price goes to a slot-specific callback; "sub" and
                                // "lifetime" are the only types priced.
                                when (firstProduct.type) {
                                    "sub" -> convertHtmlPriceSubScripting(
                                        activity,
                                        productId2,
                                        BillOfferTextBuilder(activity, firstProduct, isHighlighted)
                                    )

                                    "lifetime" -> convertHtmlPriceLifeTime(
                                        activity,
                                        productId2,
                                        BillPriceCallback2(activity, isHighlighted)
                                    )
                                }
                            }

                            // The sale layout also prices its highlighted config, so the
                            // single-price area matches what its main continue button buys.
                            if (activity.getPaywallBinding() is IapSaleBinding) {
                                if (!activity.iapConfigs.isEmpty()) {
                                    var firstHighlightedProduct2 =
                                        activity.iapConfigs.firstOrNull { it.isHighLight }
                                    if (firstHighlightedProduct2 == null) {
                                        firstHighlightedProduct2 = activity.iapConfigs[0]
                                    }

                                    val productId3 = firstHighlightedProduct2.productID
                                    if (productId3 != null) {
                                        val saleBinding =
                                            activity.getPaywallBinding() as IapSaleBinding
                                        when (firstHighlightedProduct2.type) {

                                            "sub" -> convertHtmlPriceSubScripting(
                                                activity,
                                                productId3,
                                                HowTrialViewsCallback(
                                                    activity,
                                                    firstHighlightedProduct2,
                                                    saleBinding
                                                )
                                            )

                                            "lifetime" -> convertHtmlPriceLifeTime(
                                                activity,
                                                productId3,
                                                BillPriceUpdate(saleBinding, activity)
                                            )
                                        }
                                    }
                                } else {
                                    activity.showLoadStatus(false)
                                }
                            }

                            if (activity.iapConfigs.size < 2) {
                                return
                            } else {
                                val secondProduct = activity.iapConfigs[1]
                                val productId4 = secondProduct.productID
                                if (productId4 != null) {
                                    val isHighlighted2 = secondProduct.isHighLight
                                    Log.d("iaplog", "setPrice2: $isHighlighted2")
                                    when (secondProduct.type) {
                                        "sub" -> convertHtmlPriceSubScripting(
                                            activity,
                                            productId4,
                                            BillOfferTextSetter(
                                                activity,
                                                secondProduct,
                                                isHighlighted2
                                            )
                                        )

                                        "lifetime" -> convertHtmlPriceLifeTime(
                                            activity,
                                            productId4,
                                            BillPriceCallback3(activity, isHighlighted2)
                                        )
                                    }
                                }

                                if (activity.iapConfigs.size < 3) {
                                    return
                                } else {
                                    val thirdProduct = activity.iapConfigs[2]
                                    val productId5 = thirdProduct.productID
                                    if (productId5 != null) {
                                        val isHighlighted3 = thirdProduct.isHighLight
                                        Log.d("iaplog", "setPrice3: $isHighlighted3")
                                        when (thirdProduct.type) {
                                            "sub" -> convertHtmlPriceSubScripting(
                                                activity,
                                                productId5,
                                                BillOfferHandler(
                                                    activity,
                                                    thirdProduct,
                                                    isHighlighted3
                                                )
                                            )

                                            "lifetime" -> convertHtmlPriceLifeTime(
                                                activity,
                                                productId5,
                                                BillPriceCallback(activity, isHighlighted3)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Example: planDuration "3" and couponCode "DAYS" give des_iap_1 filled with "3" and
            // "days", then des_iap_2 trimmed and appended with no separator.
            if (activity.isLoaded) {
                val rawText = activity.getString(R.string.des_iap_2)
                val extraText = rawText.trim().toString()

                (activity.binding as BillBinding).description.setText(
                    activity.getString(
                        R.string.des_iap_1,
                        activity.planDuration,
                        activity.couponCode.lowercase(Locale.ROOT)
                    ) + extraText
                )
            } else {
                (activity.binding as BillBinding).description.setText(activity.getString(R.string.des_iap_2))
            }

            // In restore mode the first how-trial product is priced through TrialFlagCallback;
            // when isIapPlanEnabled is false the billing-ready flag is cleared, which keeps
            // handlePaywallClose from opening the trial screen.
            if (activity.isIapPlanEnabled()) {
                if (activity.isRestoring) {
                    val trialProducts = IapConfigLoader.howTrialProducts
                    if (!trialProducts.isEmpty()) {
                        val productId = trialProducts[0].productID
                        if (productId != null) {
                            convertHtmlPriceSubScripting(
                                activity, productId,
                                TrialFlagCallback(activity)
                            )
                        }
                    }
                }
            } else {
                activity.isBillingReady = false
            }
        }

        /**
         * Opens str in an external app. A null resolveActivity, or any exception such as Uri.parse
         * rejecting a null str, shows the not_browser toast instead.
         */
        @JvmStatic
        fun openUrlInBrowser(activity: BillActivity, str: String?) {
            try {
                // The action string equals Intent.ACTION_VIEW.
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(str)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    activity.toast(activity.getString(R.string.not_browser))
                }
            } catch (e: Exception) {
                activity.toast(activity.getString(R.string.not_browser))
            }
        }

        /**
         * Retry path used by the reload buttons and showLoadStatus. Offline it only toasts
         * no_internet and changes no flags; online it shows the spinner and initialises billing
         * for paywallSource, with the how-trial key in restore mode, reporting to
         * BillStateCallback.
         */
        @JvmStatic
        fun loadAndShowOffer(activity: BillActivity) {
            activity.featureFlags
            if (NetworkUtils.isNetworkAvailable(activity)) {
                (activity.binding as BillBinding).layoutLoadingBilling.setVisibility(View.VISIBLE)

                var event: String? = null
                if (activity.isRestoring) {
                    event = "PREFS_PAYWALL_HOW_TRIAL"
                }

                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                val billingManager = BillingManager.instance!!
                billingManager.initializeBilling(
                    activity.application,
                    activity,
                    activity.paywallSource,
                    event,
                    BillStateCallback(activity)
                )
            } else {
                activity.toast(activity.getString(R.string.no_internet))
            }
        }

        @JvmStatic
        fun logPurchaseSuccess(
            activity: BillActivity,
            purchasedProductId: String?,
            purchaseTime: String?
        ) {
            // IAP_Purchased is logged even when the id or time is null.
            Analytics.instance.logEventWithValue("IAP_Purchased", "Screen", activity.screenName)
            if (purchasedProductId != null && purchaseTime != null) {
                // Event name: "IAP_" plus the id with "cast9" and "test" removed.
                // "weekly_test_pro" becomes "IAP_weekly__pro" (15 chars, kept). Names over 36
                // chars lose every underscore: "IAP_remote_premium_yearly_subscription_v2" (41)
                // becomes "IAPremotepremiumyearlysubscriptionv2" (36); nothing shortens it
                // further.
                var eventName = "IAP_$purchasedProductId"
                    .replace("cast9", "")
                    .replace("test", "")
                if (eventName.length > 36) {
                    eventName = eventName.replace("_", "")
                }
                val bundle = Bundle()
                // Micro-units to currency units: 4_990_000 becomes 4.99.
                bundle.putDouble("value", activity.priceMicros / 1000000.0)
                bundle.putString("currency", activity.currencyCode)
                bundle.putString("item_id", purchasedProductId)

                val analytics = Analytics.instance.firebaseAnalytics
                // firebaseAnalytics may be null, in which case these bundle events are skipped
                // while the logEventWithValue calls still go through.
                analytics?.logEvent(eventName, bundle)

                val customAnalytics = Analytics.instance.firebaseAnalytics
                customAnalytics?.logEvent("purchase_custom", bundle)

                // Matching is case-sensitive; an id containing "year" logs purchase_year,
                // otherwise one containing "week" logs purchase_week, and other ids log neither.
                if (purchasedProductId.contains("year", false)) {
                    val yearAnalytics = Analytics.instance.firebaseAnalytics
                    yearAnalytics?.logEvent("purchase_year", bundle)
                } else if (purchasedProductId.contains("week", false)) {
                    val weekAnalytics = Analytics.instance.firebaseAnalytics
                    weekAnalytics?.logEvent("purchase_week", bundle)
                }

                if (activity.brandName.length > 0) {
                    val analyticsInstance = Analytics.instance
                    // Example value: brand "X", time "T" and id "P" give
                    // "Brand_Purchase_Remote...X...T...P".
                    val sb = StringBuilder("Brand_Purchase_Remote...")
                    sb.append(activity.brandName)
                        .append("...")
                        .append(purchaseTime)
                        .append("...")
                    sb.append(purchasedProductId)
                    analyticsInstance.logEventWithValue(
                        "Brand_Purchase_Remote_Param",
                        "Brand_Purchase_Remote",
                        sb.toString()
                    )
                }

                val currentKey =
                    activity.currentPaywallKey
                // The per-layout purchase event follows the key and the bound layout; onboarding
                // and in-app also log the stored layout option, so option 6 gives "PurchaseUI_6".
                // With no layout bound nothing is logged for these keys.
                if (currentKey == activity.onboardingPaywallType) {
                    if (activity.binding2 != null) {
                        val preferences = PreferencesHelper.preferences!!
                        // Same default 7 as showPaywallForType uses for this key.
                        val optionId = preferences.getInt("PREFS_PLAN_OPTION_PAYWALL_ONBOARD", 7)
                        Analytics.instance.logEventWithValue(
                            "Paywall3Goi_OB_Buy_Success",
                            "PurchaseUI",
                            "PurchaseUI_$optionId"
                        )
                        when (activity.getPaywallBinding()) {
                            is IapScreenBinding -> Analytics.instance.logEventWithValue(
                                "PaywallCSOnboarding1_Pack_Param",
                                "PaywallCSOnboarding1_Purchase",
                                "PaywallCSOnboarding1...$purchaseTime...$purchasedProductId"
                            )

                            is IapDealBinding -> Analytics.instance.logEventWithValue(
                                "PaywallOnboarding6_Pack_Param",
                                "PaywallOnboarding6_Purchase",
                                "PaywallOnboarding6...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding2 -> Analytics.instance.logEventWithValue(
                                "PaywallOnboarding7_Pack_Param",
                                "PaywallOnboarding7_Purchase",
                                "PaywallOnboarding7...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding -> Analytics.instance.logEventWithValue(
                                "PaywallOnboarding2_Pack_Param",
                                "PaywallOnboarding2_Purchase",
                                "PaywallOnboarding2...$purchaseTime...$purchasedProductId"
                            )

                            is IapDialogBinding -> Analytics.instance.logEventWithValue(
                                "PaywallOnboarding10_Pack_Param",
                                "PaywallOnboarding10_Purchase",
                                "PaywallOnboarding10...$purchaseTime...$purchasedProductId"
                            )

                            is IapSaleBinding -> Analytics.instance.logEventWithValue(
                                "PaywallOnboarding11_Pack_Param",
                                "PaywallOnboarding11_Purchase",
                                "PaywallOnboarding11...$purchaseTime...$purchasedProductId"
                            )

                            else -> Analytics.instance.logEventWithValue(
                                "PaywallOnboardingOld_Pack_Param",
                                "PaywallOnboardingOld_Purchase",
                                "PaywallOnboardingOld...$purchaseTime...$purchasedProductId"
                            )
                        }
                    }
                } else if (currentKey == activity.inAppPaywallType) {
                    if (activity.binding2 != null) {
                        val preferences = PreferencesHelper.preferences!!
                        val optionIdInApp = preferences.getInt("PREFS_PLAN_OPTION_PAYWALL_INAPP", 7)
                        Analytics.instance.logEventWithValue(
                            "Paywall3Goi_inapp_Buy_Success",
                            "PurchaseUI",
                            "PurchaseUI_$optionIdInApp"
                        )
                        when (activity.getPaywallBinding()) {
                            is IapScreenBinding -> Analytics.instance.logEventWithValue(
                                "PaywallInApp1_Pack_Param",
                                "PaywallInApp1_Purchase",
                                "PaywallInApp1...$purchaseTime...$purchasedProductId"
                            )

                            is IapDealBinding -> Analytics.instance.logEventWithValue(
                                "PaywallInApp6_Pack_Param",
                                "PaywallInApp6_Purchase",
                                "PaywallInApp6...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding2 -> Analytics.instance.logEventWithValue(
                                "PaywallInApp7_Pack_Param",
                                "PaywallInApp7_Purchase",
                                "PaywallInApp7...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding -> Analytics.instance.logEventWithValue(
                                "PaywallInApp2_Pack_Param",
                                "PaywallInApp2_Purchase",
                                "PaywallInApp2...$purchaseTime...$purchasedProductId"
                            )

                            is IapDialogBinding -> Analytics.instance.logEventWithValue(
                                "PaywallInApp10_Pack_Param",
                                "PaywallInApp10_Purchase",
                                "PaywallInApp10...$purchaseTime...$purchasedProductId"
                            )

                            is IapSaleBinding -> Analytics.instance.logEventWithValue(
                                "PaywallInApp11_Pack_Param",
                                "PaywallInApp11_Purchase",
                                "PaywallInApp11...$purchaseTime...$purchasedProductId"
                            )

                            else -> Analytics.instance.logEventWithValue(
                                "PaywallInAppOld_Pack_Param",
                                "PaywallInAppOld_Purchase",
                                "PaywallInAppOld...$purchaseTime...$purchasedProductId"
                            )
                        }
                    }
                } else if (currentKey == activity.appOpenPaywallType) {
                    // App open logs no PurchaseUI value, only the per-layout event.
                    if (activity.binding2 != null) {
                        when (activity.getPaywallBinding()) {
                            is IapScreenBinding -> Analytics.instance.logEventWithValue(
                                "PaywallAppOpen1_Pack_Param",
                                "PaywallAppOpen1_Purchase",
                                "PaywallAppOpen1...$purchaseTime...$purchasedProductId"
                            )

                            is IapDealBinding -> Analytics.instance.logEventWithValue(
                                "PaywallAppOpen6_Pack_Param",
                                "PaywallAppOpen6_Purchase",
                                "PaywallAppOpen6...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding2 -> Analytics.instance.logEventWithValue(
                                "PaywallAppOpen7_Pack_Param",
                                "PaywallAppOpen7_Purchase",
                                "PaywallAppOpen7...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding -> Analytics.instance.logEventWithValue(
                                "PaywallAppOpen2_Pack_Param",
                                "PaywallAppOpen2_Purchase",
                                "PaywallAppOpen2...$purchaseTime...$purchasedProductId"
                            )

                            is IapDialogBinding -> Analytics.instance.logEventWithValue(
                                "PaywallAppOpen10_Pack_Param",
                                "PaywallAppOpen10_Purchase",
                                "PaywallAppOpen10...$purchaseTime...$purchasedProductId"
                            )

                            is IapSaleBinding -> Analytics.instance.logEventWithValue(
                                "PaywallAppOpen11_Pack_Param",
                                "PaywallAppOpen11_Purchase",
                                "PaywallAppOpen11...$purchaseTime...$purchasedProductId"
                            )

                            else -> Analytics.instance.logEventWithValue(
                                "PaywallInAppOld_Pack_Param",
                                "PaywallAppOpenOld_Purchase",
                                "PaywallAppOpenOld...$purchaseTime...$purchasedProductId"
                            )
                        }
                    }
                } else if (currentKey == activity.offerOldSource) {
                    // The special key logs without checking the binding, split by isFromNotify.
                    if (activity.isFromNotify) {
                        Analytics.instance.logEventWithValue(
                            "PaywallOfferOldFromNotify_Pack_Param",
                            "PaywallOfferOldFromNotify_Purchase",
                            "PaywallOfferOldFromNotify...$purchaseTime...$purchasedProductId"
                        )
                    } else {
                        Analytics.instance.logEventWithValue(
                            "PaywallOfferOld_Pack_Param",
                            "PaywallOfferOld_Purchase",
                            "PaywallOfferOld...$purchaseTime...$purchasedProductId"
                        )
                    }
                } else if (currentKey == activity.flashSaleKey) {
                    Analytics.instance.logEventWithValue(
                        "PaywallFSale01_Pack_Param",
                        "PaywallFSale01_Purchase",
                        "PaywallFSale01...$purchaseTime...$purchasedProductId"
                    )
                }
            }

            // The purchased flag is stored even when the id or time was null, and BillDoneTask is
            // posted only if the activity is still alive.
            PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).apply()
            if (activity.isAlive()) {
                activity.runOnUiThread(BillDoneTask(0, activity))
            }
        }

        /**
         * Fills the paywall layout in use with the price texts of the plan in slot [planType] (1 to 3).
         */
        @JvmStatic
        fun updatePurchaseViews(
            activity: BillActivity,
            price: String,
            config: IapConfig,
            showCancelNote: Boolean,
            planType: Int,
            priceValue: Long,
            currency: String
        ) {
            // Trial form of the price fill. On the slot layouts the title shows days_free_trial
            // with planDuration, the description message_trial with the price and period, and the
            // price view is removed (GONE). showCancelNote adds the auto-renew note and, for slots
            // 2 and 3, selects that slot. IapOfferBinding has no branch, so nothing changes there.
            when (activity.getPaywallBinding()) {
                is CountdownIapBinding -> {
                    val countdownBinding = activity.getPaywallBinding() as CountdownIapBinding
                    countdownBinding.tvDesIap.text = activity.getString(
                        R.string.txt_description_iap_flash_sale,
                        activity.planDuration,
                        price,
                        periodText(activity, config.time)
                    )
                }
                is IapDialogBinding -> {
                    val dialogBinding = activity.getPaywallBinding() as IapDialogBinding
                    // The dialog ignores planType; its title is _3_day_free_trial filled with
                    // planDuration.
                    dialogBinding.tvTimePlan.text = activity.getString(R.string._3_day_free_trial, activity.planDuration)
                    dialogBinding.tvTimePrice.text = activity.getString(R.string.per_s, periodText(activity, config.time))
                    dialogBinding.tvPrice.text = price
                    dialogBinding.txtContinue.text = activity.getString(R.string.start_free_trial)
                    if (activity.isLoaded) {
                        val partTrans =  activity.getString(R.string.des_iap_2).trim().toString()
                        (activity.binding as BillBinding).description.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }

                is IapDealBinding -> {
                    val dealBinding = activity.getPaywallBinding() as IapDealBinding
                    when (planType) {
                        1 -> {
                            dealBinding.txtTitleIap1.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            dealBinding.txtDescriptionIap1.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            dealBinding.txtPriceIap1.visibility =
                                View.GONE
                            if (showCancelNote) {
                                // Html.fromHtml with flags 0 is FROM_HTML_MODE_LEGACY, which
                                // separates block elements with blank lines, unlike the compact
                                // mode the selection methods use.
                                dealBinding.txtContentOptionOffer.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                            }
                        }

                        2 -> {
                            dealBinding.txtTitleIap2.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            dealBinding.txtDescriptionIap2.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            dealBinding.txtPriceIap2.visibility =
                                View.GONE
                            if (showCancelNote) {
                                dealBinding.txtContentOptionOffer.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                                activity.updateSecondPlanUi()
                            }
                        }

                        3 -> {
                            dealBinding.txtTitleIap3.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            dealBinding.txtDescriptionIap3.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            dealBinding.txtPriceIap3.visibility =
                                View.GONE
                            if (showCancelNote) {
                                dealBinding.txtContentOptionOffer.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                                activity.updatePaywallViews()
                            }
                        }
                    }
                    // The long description is refreshed only when isLoaded is set, in the same
                    // format refreshPaywallUi uses.
                    if (activity.isLoaded) {
                        val partTrans =  activity.getString(R.string.des_iap_2).trim().toString()
                        (activity.binding as BillBinding).description.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }

                is IapScreenBinding -> {
                    val screenBinding = activity.getPaywallBinding() as IapScreenBinding
                    when (planType) {
                        1 -> {
                            screenBinding.txtTitleIap1.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            screenBinding.txtDescriptionIap1.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            screenBinding.txtPriceIap1.visibility =
                                View.GONE
                            if (showCancelNote) {
                                // On this layout the cancel note goes into txtContinue, the button
                                // label, rather than a subtitle view.
                                screenBinding.txtContinue.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                            }
                        }

                        2 -> {
                            screenBinding.txtTitleIap2.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            screenBinding.txtDescriptionIap2.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            screenBinding.txtPriceIap2.visibility =
                                View.GONE
                            if (showCancelNote) {
                                screenBinding.txtContinue.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                                activity.updateSecondPlanUi()
                            }
                        }

                        3 -> {
                            screenBinding.txtTitleIap3.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            screenBinding.txtDescriptionIap3.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            screenBinding.txtPriceIap3.visibility =
                                View.GONE
                            if (showCancelNote) {
                                screenBinding.txtContinue.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                                activity.updatePaywallViews()
                            }
                        }
                    }
                    if (activity.isLoaded) {
                        val partTrans =  activity.getString(R.string.des_iap_2).trim().toString()
                        (activity.binding as BillBinding).description.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }
                is IapSaleBinding ->{
                    val saleBinding = activity.getPaywallBinding() as IapSaleBinding
                    when (planType) {
                        1 -> {
                            // Yearly plans show the monthly figure when formatMonthlyPrice yields
                            // one; the sale layout keeps its price visible and, with
                            // showCancelNote, also selects slot 1.
                            val monthlyText = formatMonthlyPrice(priceValue, currency)
                            if (config.time == "year" && monthlyText.isNotEmpty()) {
                                saleBinding.priceOnMonth1.text =
                                    "$monthlyText/${activity.getString(R.string.month)}"
                            } else {
                                saleBinding.priceOnMonth1.text = "${price}/${periodText(activity, config.time)}"
                            }
                            saleBinding.time1.text = periodUpText(activity, config.time)
                            saleBinding.priceOrigin1.text = price
                            if (showCancelNote) {
                                activity.updateFirstPlanUi()
                            }
                        }
                        2 -> {
                            val monthlyText = formatMonthlyPrice(priceValue, currency)
                            if (config.time == "year" && monthlyText.isNotEmpty()) {
                                saleBinding.priceOnMonth2.text =
                                    "$monthlyText/${activity.getString(R.string.month)}"
                            } else {
                                saleBinding.priceOnMonth2.text = "${price}/${periodText(activity, config.time)}"
                            }
                            saleBinding.time2.text = periodUpText(activity, config.time)
                            saleBinding.priceOrigin2.text = price
                            if (showCancelNote) {
                                activity.updateSecondPlanUi()
                            }
                        }
                        3 -> {
                            val monthlyText = formatMonthlyPrice(priceValue, currency)
                            if (config.time == "year" && monthlyText.isNotEmpty()) {
                                saleBinding.priceOnMonth3.text =
                                    "$monthlyText/${activity.getString(R.string.month)}"
                            } else {
                                saleBinding.priceOnMonth3.text = "${price}/${periodText(activity, config.time)}"
                            }
                            saleBinding.time3.text = periodUpText(activity, config.time)
                            saleBinding.priceOrigin3.text = price
                            if (showCancelNote) {
                                activity.updatePaywallViews()
                            }
                        }
                    }
                    if (activity.isLoaded) {
                        val partTrans =  activity.getString(R.string.des_iap_2).trim().toString()
                        (activity.binding as BillBinding).description.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }
                is IapOfferBinding2 -> {
                    val offerBinding = activity.getPaywallBinding() as IapOfferBinding2
                    when (planType) {
                        1 -> {
                            offerBinding.txtTitleIap1.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            offerBinding.txtDescriptionIap1.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            offerBinding.txtPriceIap1.visibility =
                                View.GONE
                            if (showCancelNote) {
                                offerBinding.txtContentOptionOffer.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                            }
                        }

                        2 -> {
                            offerBinding.txtTitleIap2.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            offerBinding.txtDescriptionIap2.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            offerBinding.txtPriceIap2.visibility =
                                View.GONE
                            if (showCancelNote) {
                                offerBinding.txtContentOptionOffer.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                                activity.updateSecondPlanUi()
                            }
                        }

                        3 -> {
                            offerBinding.txtTitleIap3.text =
                                activity.getString(R.string.days_free_trial, activity.planDuration)
                            offerBinding.txtDescriptionIap3.text =
                                activity.getString(
                                    R.string.message_trial,
                                    price,
                                    periodText(activity, config.time)
                                )
                            offerBinding.txtPriceIap3.visibility =
                                View.GONE
                            if (showCancelNote) {
                                offerBinding.txtContentOptionOffer.text =
                                    Html.fromHtml(
                                        activity.getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                                        0
                                    )
                                activity.updatePaywallViews()
                            }
                        }
                    }

                    if (activity.isLoaded) {
                        val partTrans =  activity.getString(R.string.des_iap_2).trim().toString()
                        (activity.binding as BillBinding).description.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }
            }
        }

        /**
         * Source strings; readIntentAndFeatures and the logging switches compare paywallSource
         * with these values.
         */
        private const val PAYWALL_VARIANT_SPECIAL = "special"
        private const val PAYWALL_VARIANT_ONBOARDING = "onboarding"
        private const val PAYWALL_VARIANT_INAPP = "inapp"
        private const val PAYWALL_VARIANT_APP_OPEN = "app_open"
        /**
         * handlePaywallClose divides elapsed milliseconds by this, dropping any fraction of a
         * second.
         */
        private const val MILLISECONDS_TO_SECONDS = 1000L
        /**
         * Passed as the trial key to initializeBilling in restore mode.
         */
        const val PREFS_PAYWALL_HOW_TRIAL = "PREFS_PAYWALL_HOW_TRIAL"

        /**
         * Listener that does nothing, used to make a view consume its taps.
         */
        private val NoOpClickListener: (android.view.View) -> Unit = {}

        /** The first configured subscription id, as getFirstProductId() returns it. */
        val firstProductId: String
            /**
             * Every read calls getFirstProductId, which may create the BillingManager singleton.
             */
            @JvmName("firstProductIdValue") get() = getFirstProductId()
    }

    /**
     * Shows the view-all panel of the sale layout.
     */
    private class ShowViewAllClickListener(private val binding: IapSaleBinding) : (android.view.View) -> Unit {
        override fun invoke(view: android.view.View) {
            binding.layoutViewAll.showView()
        }
    }

    /**
     * HideViewAllClickListener and HideViewAllAltClickListener do the same thing: make the
     * view-all panel invisible.
     */
    private class HideViewAllClickListener(private val binding: IapSaleBinding) : (android.view.View) -> Unit {
        override fun invoke(view: android.view.View) {
            binding.layoutViewAll.makeInvisible()
        }
    }

    private class HideViewAllAltClickListener(private val binding: IapSaleBinding) : (android.view.View) -> Unit {
        override fun invoke(view: android.view.View) {
            binding.layoutViewAll.makeInvisible()
        }
    }
}
