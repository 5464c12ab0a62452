package com.obrinex.tvremotecontrol.screen.iap

import ads.ViewFinder
import analytics.Analytics
import android.text.SpannableString
import android.util.Log
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import app.remoteconfig.BillingManager
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import app.paywall2.BillPurchaseHandler
import app.paywall2.BillPurchaseResultHandler
import app.paywall2.BillingInitCallback

/**
 * Paywall screen whose companion object holds static helpers for click analytics, the first
 * subscription id, the pre-interstitial ad and the purchase calls. Which click event is logged
 * depends on paywallSource and on the concrete type held in binding.
 */
class BillActivity : BaseActivity() {
    var hasShownAd = false
    var isBillingReady = false
    /**
     * Must be assigned before any logXxxPackClick helper runs. Those helpers read it with no
     * initialization check, so an unset value throws UninitializedPropertyAccessException.
     */
    lateinit var paywallSource: String
    var monthPrice3Text: SpannableString? = null
    var lastClickTime = 0L
    var isPurchasing = false
    var isCompleted = false
    /**
     * Declared as the common ViewBinding type so one field can hold any of the paywall layouts.
     * The click loggers pick the event name from its runtime type.
     */
    lateinit var binding: ViewBinding

    companion object {
        /**
         * Logs the first-pack click for the current paywallSource. A source other than the four
         * listed logs nothing, because the when has no else branch.
         */
        @JvmStatic
        fun logFirstPackClick(activity: BillActivity) {
            // The "special" source logs one fixed event and never reads binding. The other sources
            // log nothing at all if binding has not been assigned yet.
            when (activity.paywallSource) {
                "special" -> {
                    // Analytics is created on first use, so logging does not depend on anything
                    // having set the instance earlier. The same lazy check is repeated before
                    // every event below.
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent(
                        "PaywallSpecial_1stPack_Clicked"
                    )
                }

                "app_open" -> {
                    activity.apply {
                        // Reading a lateinit binding before it is set would throw. This check
                        // turns that case into a silent no-op for the source.
                        if (this::binding.isInitialized) {
                            // A when stops at the first matching is branch. If any of these
                            // binding types extends another, the more specific type has to be
                            // listed first. For example, source "app_open" with an IapDealBinding
                            // logs "PaywallAppOpen6_1stPack_Clicked".
                            when (binding) {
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
                        if (this::binding.isInitialized) {
                            // For "inapp" this source-wide event goes through trackEvent before
                            // the layout-specific one. It still fires only when binding is
                            // initialized, even if the type below matches no branch.
                            activity.trackEvent("Paywall3Goi_inapp_1stPack_Clicked")
                            when (binding) {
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
                        if (this::binding.isInitialized) {
                            // Same pairing as for "inapp": one source-wide event plus one event
                            // for the layout, both skipped when binding is unset.
                            activity.trackEvent("Paywall3Goi_OB_1stPack_Clicked")
                            when (binding) {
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
         * Mirrors logFirstPackClick for the second pack, with the same source and binding rules.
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
                        if (this::binding.isInitialized) {
                            // This when has no IapDialogBinding branch. With that layout a
                            // second-pack click under "app_open" logs nothing, and under "inapp"
                            // or "onboarding" only the trackEvent call fires.
                            when (binding) {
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
                        if (this::binding.isInitialized) {
                            // Fires before the type check, so it is sent for any initialized
                            // binding, including an IapDialogBinding that matches no branch here.
                            activity.trackEvent("Paywall3Goi_inapp_2ndPack_Clicked")
                            when (binding) {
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
                        if (this::binding.isInitialized) {
                            activity.trackEvent("Paywall3Goi_OB_2ndPack_Clicked")
                            when (binding) {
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
         * Mirrors logSecondPackClick for the third pack. It also has no IapDialogBinding branch,
         * so that layout only gets the source-wide trackEvent event for "inapp" and "onboarding".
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
                        if (this::binding.isInitialized) {
                            when (binding) {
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
                        if (this::binding.isInitialized) {
                            activity.trackEvent("Paywall3Goi_inapp_3rdPack_Clicked")
                            when (binding) {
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
                        if (this::binding.isInitialized) {
                            activity.trackEvent("Paywall3Goi_OB_3rdPack_Clicked")
                            when (binding) {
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
            // BillingManager is created on first use. An instance made here starts with whatever
            // subIds its constructor gives it.
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val subIds = BillingManager.instance!!.subIds
            // An empty list gives "", never an exception. Callers treat "" as "no product
            // configured".
            return if (subIds.isNotEmpty()) {
                subIds[0]
            } else {
                ""
            }
        }

        /**
         * Shows the interstitial shown before the paywall, unless the activity is paused.
         * BillingInitCallback receives the activity so the ad flow can call back into this screen.
         */
        @JvmStatic
        fun showPreInterAds(activity: BillActivity) {
            // While paused nothing happens here: preInterReady is not set and no ad is requested.
            if (!activity.isPaused) {
                Log.d("billdebug", "checkShowAdsPreInter: ")
                // The flag is set before showAd runs, so that call already sees preInterReady as
                // true.
                activity.apiService.preInterReady = true
                activity.apiService.showAd()
                ViewFinder.showInterstitial(activity, BillingInitCallback(activity))
            }
        }

        /**
         * Queries purchases for the first subscription id only. If subIds is empty, no query is
         * made and BillPurchaseResultHandler is never called.
         */
        @JvmStatic
        fun loadProductDetails(activity: BillActivity) {
            // getFirstProductId is called twice, once here and once as the argument below. Both
            // calls read BillingManager.instance!!.subIds at that moment, so the id passed is the
            // one present at call time.
            if (getFirstProductId().isNotEmpty()) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                // The false argument and the result handler are passed through as they are.
                // Results reach the activity only through BillPurchaseResultHandler.
                BillingManager.instance!!.queryPurchases(
                    false,
                    BillPurchaseResultHandler(activity),
                    getFirstProductId()
                )
            }
        }

        /**
         * Starts the subscription purchase check for productId. A null or empty id does nothing
         * and gives no callback, so the caller gets no error for it.
         */
        @JvmStatic
        fun purchaseProduct(activity: BillActivity, productId: String?) {
            // takeIf filters out "" and ?. filters out null, so only a non-empty id reaches
            // BillingManager.
            productId?.takeIf { it.isNotEmpty() }?.let {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                // The handler gets both the activity and the same id that was checked, so a result
                // can be matched to the product that was requested.
                BillingManager.instance!!.checkSubscriptionPurchase(
                    it,
                    false,
                    BillPurchaseHandler(activity, it)
                )
            }
        }
    }
}
