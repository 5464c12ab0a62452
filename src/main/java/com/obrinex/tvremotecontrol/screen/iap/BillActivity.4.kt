package com.obrinex.tvremotecontrol.screen.iap

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewbinding.ViewBinding
import analytics.Analytics
import base.BaseActivity
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import app.remoteconfig.BillingManager
import app.remoteconfig.IapConfigLoader
import app.remoteconfig.NetworkUtils
import app.remoteconfig.PreferencesHelper
import app.binding.BillBinding
import app.binding.CountdownIapBinding
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import java.util.Locale
import app.paywall2.BillDoneTask
import app.paywall2.BillMonthlyCallback
import app.paywall2.BillOfferHandler
import app.paywall2.BillOfferTextBuilder
import app.paywall2.BillOfferTextSetter
import app.paywall2.BillPriceCallback
import app.paywall2.BillPriceCallback2
import app.paywall2.BillPriceCallback3
import app.paywall2.BillPriceUpdate
import app.paywall2.BillStateCallback
import app.paywall2.BillTrialCallback
import app.paywall2.HowTrialViewsCallback
import app.paywall2.TrialFlagCallback
import app.paywall2.TrialToggleBinder
import app.paywall2.WeeklyPlanBinder
import app.paywall2.YearlyPlanBinder
import pricing.convertHtmlPriceLifeTime
import pricing.convertHtmlPriceSubScripting
import views.makeInvisible

class BillActivity : BaseActivity() {

    @JvmField var isPurchasing = false
    @JvmField var isRestoring = false
    @JvmField var isLoaded = false
    /**
     * Price in micro-units. logPurchaseSuccess divides it by 1,000,000.
     */
    @JvmField var priceMicros: Long = 0
    /**
     * Every layout-specific branch checks this is non-null before calling getPaywallBinding().
     */
    @JvmField var binding2: ViewBinding? = null
    @JvmField var lastTimeMillis: Long = 0
    @JvmField var selectedPosition = 0
    @JvmField var isFromNotify = false
    @JvmField var isHandled = false
    @JvmField var screenName = ""

    @JvmField val iapConfigs = ArrayList<IapConfig>()
    @JvmField var paywallSource = ""
    @JvmField var planDuration = ""
    @JvmField var couponCode = ""
    @JvmField var currencyCode: String? = ""

    @JvmField val onboardingPaywallType = ""
    @JvmField val appOpenPaywallType = ""
    @JvmField val inAppPaywallType = ""
    @JvmField val offerOldSource = ""
    @JvmField val flashSaleKey = ""
    /**
     * Compared against the paywall type keys below to choose which purchase events are logged.
     */
    @JvmField var currentPaywallKey = ""

    @JvmField var brandName = ""

    @JvmField var isBillingReady = false

    companion object {
        @JvmField
        val IAP_SCREEN_TYPE: Int = 0

        @JvmStatic
        fun refreshPaywallUi(activity: BillActivity) {
            if (activity.binding2 != null) {
                val binding = activity.getPaywallBinding()

                // Each layout names its option group and failure layout differently, so there is
                // one branch per type. A binding type not listed here keeps its current
                // visibility.
                when (binding) {
                    is CountdownIapBinding -> {
                        binding.layoutContent.setVisibility(View.VISIBLE)
                        makeInvisible(binding.loadFailBinding.layout)
                    }

                    is IapOfferBinding -> {
                        binding.layoutOption.setVisibility(View.VISIBLE)
                        makeInvisible(binding.loadFailBinding.layout)
                    }

                    is IapScreenBinding -> {
                        binding.layoutOption.setVisibility(View.VISIBLE)
                        makeInvisible(binding.loadFailBinding.layout)
                    }

                    is IapDealBinding -> {
                        binding.layoutOption.setVisibility(View.VISIBLE)
                        makeInvisible(binding.layoutLoadFailIap.layout)
                    }

                    is IapOfferBinding2 -> {
                        binding.layoutOption.setVisibility(View.VISIBLE)
                        makeInvisible(binding.layoutLoadFailIap.layout)
                    }

                    is IapDialogBinding -> {
                        binding.groupPrice.setVisibility(View.VISIBLE)
                        makeInvisible(binding.layoutLoadFailIap.layout)
                    }

                    is IapSaleBinding -> {
                        binding.groupPrice.setVisibility(View.VISIBLE)
                        makeInvisible(binding.loadFailIap.layout)
                    }
                }
            }

            // Runs after the visibility pass, so the option views are already shown when the price
            // callbacks fill them.
            if (activity.binding2 != null) {
                val binding = activity.getPaywallBinding()
                when (binding) {
                    is IapOfferBinding -> {
                        val colorRes = R.color.white

                        // Creates the shared BillingManager on first use. The check is repeated
                        // before each product lookup below.
                        if (BillingManager.instance == null) {
                            BillingManager.instance = BillingManager()
                        }
                        val yearlyManager = BillingManager.instance!!
                        // This layout prices fixed onboarding product IDs taken from
                        // BillingManager, not entries from iapConfigs.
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
                        // This layout shows a single plan: the first highlighted config, or the
                        // first config if none is highlighted. An empty list shows the load status
                        // with false.
                        if (!activity.iapConfigs.isEmpty()) {
                            var firstHighlightedProduct = activity.iapConfigs.asSequence()
                                .firstOrNull { it.isHighLight }
                            if (firstHighlightedProduct == null) {
                                firstHighlightedProduct = activity.iapConfigs[0]
                            }

                            val productId = firstHighlightedProduct.productID
                            if (productId != null) {
                                // Only "sub" and "lifetime" types get a price. Any other type, or
                                // a null productID, leaves the price view untouched.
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

                        // Price slots 0, 1 and 2 are filled from iapConfigs in list order. Each
                        // size check returns from the whole method, so for these layouts the
                        // description text and trial state below are set only when at least three
                        // configs exist.
                        if (activity.iapConfigs.size < 1) {
                            return
                        } else {
                            val firstProduct = activity.iapConfigs[0]
                            val productId2 = firstProduct.productID
                            if (productId2 != null) {
                                val isHighlighted = firstProduct.isHighLight
                                Log.d("iaplog", "setPrice1: $isHighlighted ; id = $productId2")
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

                            // The sale layout also shows its featured plan (first highlighted
                            // config, else the first one), in addition to the per-slot prices.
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

                            // Second slot. With exactly one config the method ends here.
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

                                // Third slot. Configs past index 2 are never priced.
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

            // When loaded, the description is des_iap_1 filled with planDuration and the
            // lower-cased coupon, followed by the trimmed des_iap_2. For example, coupon "SAVE20"
            // appears as "save20". Locale.ROOT keeps the lower-casing the same on every device
            // locale.
            if (activity.isLoaded) {
                val rawText = activity.getString(R.string.des_iap_2)
                val extraText = rawText.trim().toString()

                (activity.binding as BillBinding).descriptionText.setText(
                    activity.getString(
                        R.string.des_iap_1,
                        activity.planDuration,
                        activity.couponCode.lowercase(Locale.ROOT)
                    ) + extraText
                )
            } else {
                (activity.binding as BillBinding).descriptionText.setText(activity.getString(R.string.des_iap_2))
            }

            // When the plan is off, isBillingReady is cleared. When it is on, only the restoring
            // path requests a price, and only to set the trial flag.
            if (activity.isIapPlanEnabled) {
                if (activity.isRestoring) {
                    // Only the first how-trial product is used. An empty list or a null ID leaves
                    // the trial state as it was.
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

        @JvmStatic
        fun openUrlInBrowser(activity: BillActivity, str: String?) {
            try {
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

        @JvmStatic
        fun loadAndShowOffer(activity: BillActivity) {
            activity.featureFlags
            if (NetworkUtils.isNetworkAvailable(activity)) {
                (activity.binding as BillBinding).loadingView.setVisibility(View.VISIBLE)

                // The event stays null unless restoring, when the how-trial key is passed to
                // initializeBilling instead.
                var event: String? = null
                if (activity.isRestoring) {
                    event = "PREFS_PAYWALL_HOW_TRIAL"
                }

                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                val billingManager = BillingManager.instance!!
                // The loading view is shown before this call. BillStateCallback receives the
                // billing result.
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
            Analytics.getInstance().logEventWithValue("IAP_Purchased", "Screen", activity.screenName)
            if (purchasedProductId != null && purchaseTime != null) {
                // The event name is the product ID with "cast9" and "test" removed wherever they
                // occur. If it is still over 36 characters, underscores are dropped and the length
                // is not checked again. For example, "week_premium_subscription_plan_v2" gives a
                // 37-character "IAP_..." name, which becomes "IAPweekpremiumsubscriptionplanv2".
                var eventName = "IAP_$purchasedProductId"
                    .replace("cast9", "")
                    .replace("test", "")
                if (eventName.length > 36) {
                    eventName = eventName.replace("_", "")
                }
                val bundle = Bundle()
                // The price is stored in micro-units. For example, 4990000 micros logs as a value
                // of 4.99.
                bundle.putDouble("value", activity.priceMicros / 1000000.0)
                // Nullable. It is passed as-is as the "currency" value.
                bundle.putString("currency", activity.currencyCode)
                bundle.putString("item_id", purchasedProductId)

                val analytics = Analytics.getInstance().firebaseAnalytics
                analytics?.logEvent(eventName, bundle)

                val customAnalytics = Analytics.getInstance().firebaseAnalytics
                customAnalytics?.logEvent("purchase_custom", bundle)

                // Case-sensitive match, so "Year" does not match. An ID containing both "year" and
                // "week" is logged only as purchase_year.
                if (purchasedProductId.contains("year", false)) {
                    val yearAnalytics = Analytics.getInstance().firebaseAnalytics
                    yearAnalytics?.logEvent("purchase_year", bundle)
                } else if (purchasedProductId.contains("week", false)) {
                    val weekAnalytics = Analytics.getInstance().firebaseAnalytics
                    weekAnalytics?.logEvent("purchase_week", bundle)
                }

                // The brand event is logged only for a non-empty brand. Its value has the form
                // "Brand_Purchase_Remote...<brand>...<time>...<id>".
                if (activity.brandName.length > 0) {
                    val analyticsInstance = Analytics.getInstance()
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
                // The paywall keys are compared in this order and the first equal one picks the
                // event set, so reordering these branches changes which events are logged.
                if (currentKey == activity.onboardingPaywallType) {
                    if (activity.binding2 != null) {
                        val preferences = PreferencesHelper.preferences!!
                        // 7 is used when no option was stored. The !! throws if the preferences
                        // were never initialised.
                        val optionId = preferences.getInt("PREFS_PLAN_OPTION_PAYWALL_ONBOARD", 7)
                        Analytics.getInstance().logEventWithValue(
                            "Paywall3Goi_OB_Buy_Success",
                            "PurchaseUI",
                            "PurchaseUI_$optionId"
                        )
                        // Types are checked top to bottom and the first match names the event. Any
                        // other binding logs the "Old" variant.
                        when (activity.getPaywallBinding()) {
                            is IapScreenBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallCSOnboarding1_Pack_Param",
                                "PaywallCSOnboarding1_Purchase",
                                "PaywallCSOnboarding1...$purchaseTime...$purchasedProductId"
                            )

                            is IapDealBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallOnboarding6_Pack_Param",
                                "PaywallOnboarding6_Purchase",
                                "PaywallOnboarding6...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding2 -> Analytics.getInstance().logEventWithValue(
                                "PaywallOnboarding7_Pack_Param",
                                "PaywallOnboarding7_Purchase",
                                "PaywallOnboarding7...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallOnboarding2_Pack_Param",
                                "PaywallOnboarding2_Purchase",
                                "PaywallOnboarding2...$purchaseTime...$purchasedProductId"
                            )

                            is IapDialogBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallOnboarding10_Pack_Param",
                                "PaywallOnboarding10_Purchase",
                                "PaywallOnboarding10...$purchaseTime...$purchasedProductId"
                            )

                            is IapSaleBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallOnboarding11_Pack_Param",
                                "PaywallOnboarding11_Purchase",
                                "PaywallOnboarding11...$purchaseTime...$purchasedProductId"
                            )

                            else -> Analytics.getInstance().logEventWithValue(
                                "PaywallOnboardingOld_Pack_Param",
                                "PaywallOnboardingOld_Purchase",
                                "PaywallOnboardingOld...$purchaseTime...$purchasedProductId"
                            )
                        }
                    }
                } else if (currentKey == activity.inAppPaywallType) {
                    if (activity.binding2 != null) {
                        val preferences = PreferencesHelper.preferences!!
                        // Same default of 7 as the onboarding option when nothing was stored.
                        val optionIdInApp = preferences.getInt("PREFS_PLAN_OPTION_PAYWALL_INAPP", 7)
                        Analytics.getInstance().logEventWithValue(
                            "Paywall3Goi_inapp_Buy_Success",
                            "PurchaseUI",
                            "PurchaseUI_$optionIdInApp"
                        )
                        when (activity.getPaywallBinding()) {
                            is IapScreenBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallInApp1_Pack_Param",
                                "PaywallInApp1_Purchase",
                                "PaywallInApp1...$purchaseTime...$purchasedProductId"
                            )

                            is IapDealBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallInApp6_Pack_Param",
                                "PaywallInApp6_Purchase",
                                "PaywallInApp6...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding2 -> Analytics.getInstance().logEventWithValue(
                                "PaywallInApp7_Pack_Param",
                                "PaywallInApp7_Purchase",
                                "PaywallInApp7...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallInApp2_Pack_Param",
                                "PaywallInApp2_Purchase",
                                "PaywallInApp2...$purchaseTime...$purchasedProductId"
                            )

                            is IapDialogBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallInApp10_Pack_Param",
                                "PaywallInApp10_Purchase",
                                "PaywallInApp10...$purchaseTime...$purchasedProductId"
                            )

                            is IapSaleBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallInApp11_Pack_Param",
                                "PaywallInApp11_Purchase",
                                "PaywallInApp11...$purchaseTime...$purchasedProductId"
                            )

                            else -> Analytics.getInstance().logEventWithValue(
                                "PaywallInAppOld_Pack_Param",
                                "PaywallInAppOld_Purchase",
                                "PaywallInAppOld...$purchaseTime...$purchasedProductId"
                            )
                        }
                    }
                } else if (currentKey == activity.appOpenPaywallType) {
                    // Unlike the onboarding and in-app branches, app open logs no Paywall3Goi
                    // option event.
                    if (activity.binding2 != null) {
                        when (activity.getPaywallBinding()) {
                            is IapScreenBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallAppOpen1_Pack_Param",
                                "PaywallAppOpen1_Purchase",
                                "PaywallAppOpen1...$purchaseTime...$purchasedProductId"
                            )

                            is IapDealBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallAppOpen6_Pack_Param",
                                "PaywallAppOpen6_Purchase",
                                "PaywallAppOpen6...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding2 -> Analytics.getInstance().logEventWithValue(
                                "PaywallAppOpen7_Pack_Param",
                                "PaywallAppOpen7_Purchase",
                                "PaywallAppOpen7...$purchaseTime...$purchasedProductId"
                            )

                            is IapOfferBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallAppOpen2_Pack_Param",
                                "PaywallAppOpen2_Purchase",
                                "PaywallAppOpen2...$purchaseTime...$purchasedProductId"
                            )

                            is IapDialogBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallAppOpen10_Pack_Param",
                                "PaywallAppOpen10_Purchase",
                                "PaywallAppOpen10...$purchaseTime...$purchasedProductId"
                            )

                            is IapSaleBinding -> Analytics.getInstance().logEventWithValue(
                                "PaywallAppOpen11_Pack_Param",
                                "PaywallAppOpen11_Purchase",
                                "PaywallAppOpen11...$purchaseTime...$purchasedProductId"
                            )

                            else -> Analytics.getInstance().logEventWithValue(
                                "PaywallInAppOld_Pack_Param",
                                "PaywallAppOpenOld_Purchase",
                                "PaywallAppOpenOld...$purchaseTime...$purchasedProductId"
                            )
                        }
                    }
                } else if (currentKey == activity.offerOldSource) {
                    // The notify flag splits this source into two separate event names.
                    if (activity.isFromNotify) {
                        Analytics.getInstance().logEventWithValue(
                            "PaywallOfferOldFromNotify_Pack_Param",
                            "PaywallOfferOldFromNotify_Purchase",
                            "PaywallOfferOldFromNotify...$purchaseTime...$purchasedProductId"
                        )
                    } else {
                        Analytics.getInstance().logEventWithValue(
                            "PaywallOfferOld_Pack_Param",
                            "PaywallOfferOld_Purchase",
                            "PaywallOfferOld...$purchaseTime...$purchasedProductId"
                        )
                    }
                } else if (currentKey == activity.flashSaleKey) {
                    Analytics.getInstance().logEventWithValue(
                        "PaywallFSale01_Pack_Param",
                        "PaywallFSale01_Purchase",
                        "PaywallFSale01...$purchaseTime...$purchasedProductId"
                    )
                }
            }

            // PREFS_PURCHASED is set whether or not the product-specific events above ran. apply()
            // writes in the background. The !! throws if the preferences were never initialised.
            PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).apply()
            // The done task is posted only while the activity is alive. The purchase flag above is
            // already saved either way.
            if (activity.isAlive) {
                activity.runOnUiThread(BillDoneTask(0, activity))
            }
        }
    }
}
