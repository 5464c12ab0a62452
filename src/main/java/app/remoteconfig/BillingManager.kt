/*
 * Wraps the Play Billing client for the app's paywalls. initializeBilling picks the product
 * configs for one or two paywall placements and splits their ids into subscription and lifetime
 * lists. It connects the client, or reuses a ready one, and reports true to its controller only
 * after both the in-app and the subscription detail queries have run their ready listeners.
 * purchaseInApp and purchaseSubscription launch from cached product or SKU details when present
 * and query the store first otherwise; isBillingAvailable decides on every call whether the
 * product-details API or the legacy SKU API is used. The purchase checks answer from cached
 * purchase lists when they can and from async store queries otherwise, saving the purchase time on
 * a match; without a ready client they report failure at once.
 */
package app.remoteconfig

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Log
import app.callback.ListenerCallback
import app.callback.MultiCallback
import app.callback.PurchaseResultCallback
import app.callback.ReceiverCallback
import app.callback.TaskCallback
import app.callback2.CallbackRouter
import base.BaseActivity
import billing.InAppMessageReceiver
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

class BillingManager {

    /**
     * Legacy SKU details cache. purchaseInApp, purchaseSubscription and findSkuDetails look here
     * by sku before asking the store, and an id not found here costs one querySkuDetailsAsync
     * round trip.
     */
    private val skuDetailsList: Lazy<ArrayList<SkuDetails>> = lazy { arrayListOf() }
    /**
     * ProductDetails cache for the product-details path, searched by productId the same way. These
     * lists start empty and are created on first access.
     */
    private val productDetailsList: Lazy<ArrayList<ProductDetails>> = lazy { arrayListOf() }

    /**
     * Configs for the placement or placements of the latest initializeBilling call. Each call
     * clears and refills it, then splits it into subIds and lifetimeIds.
     */
    private val iapConfigs: Lazy<ArrayList<IapConfig>> = lazy { arrayListOf() }

    /**
     * Subscription ids queried at setup: the sub configs of the current placement plus any extras
     * the position adds. Duplicates are kept.
     */
    private val subIds: Lazy<ArrayList<String>> = lazy { arrayListOf() }

    /**
     * One-time ids queried at setup, taken only from the current placement's lifetime configs.
     */
    private val lifetimeIds: Lazy<ArrayList<String>> = lazy { arrayListOf() }
    /**
     * Every loaded config regardless of placement, copied from IapConfigLoader.allProducts on each
     * initializeBilling call.
     */
    private val allConfigs: Lazy<ArrayList<IapConfig>> = lazy { arrayListOf() }
    /**
     * Ids that checkSubscriptions searches: twelve fixed ids plus every sub config in allConfigs.
     */
    private val allSubIds: Lazy<ArrayList<String>> = lazy { arrayListOf() }
    /**
     * Ids searched for lifetime ownership by restorePurchases and by the subscription fallbacks:
     * three fixed ids plus every lifetime config in allConfigs.
     */
    private val allLifetimeIds: Lazy<ArrayList<String>> = lazy { arrayListOf() }

    /**
     * Built once by initializeBilling while null and reused afterwards. While it is null,
     * isBillingAvailable is false and the purchase checks report failure.
     */
    var billingClient: BillingClient? = null

    /**
     * Guards the in-app message attempt in initializeBilling.
     */
    var inAppShown = false
    /**
     * Each half of the setup queries sets its own flag, and whichever half finishes second calls
     * the controller with true. Both flags reset on every OK setup result.
     */
    var inAppReady = false
    var subsReady = false
    /**
     * Cached in-app purchases. queryPurchases searches these instead of the store when the call is
     * not forced and the list is non-empty.
     */
    var inAppPurchases: List<Purchase>? = null
    /**
     * Cached subscription purchases. A null value makes checkSubscriptions query the store, while
     * an empty list is searched and falls through to the lifetime check.
     */
    var subsPurchases: List<Purchase>? = null
    var pendingResult: Triple<String, String, String>? = null

    /**
     * Given to the client builder as its purchases-updated listener. The results of launched
     * purchase flows arrive there, not at the controllers passed to the launch methods.
     */
    val purchaseListener = CallbackRouter(15, this)

    /**
     * Fixed product ids. They join allSubIds or allLifetimeIds on every initializeBilling call,
     * whatever the configs hold, and some also join subIds for particular positions.
     */
    val lifetimeSpecialGiftId = "remote_lifetime_specialgift"
    val yearly50OffId = "remote_yearly_50off"
    val yearly25OffId = "remote_yearly_25off"
    val onboardingYearlyId = "remote_onboarding_yearly_11.09.2024"
    val onboardingWeeklyId = "remote_onboarding_weekly_11.09.2024"
    val weeklyTrialId = "remote_weekly_trial"
    val yearlyHowTrialId = "remote_yearly_howtrialwork"
    val yearlySubDialogId = "1year_sc_ob_dialog_remote9"
    val weekInappId = "1week_inapp_remote9"
    val weekOfferId = "1week_offer_remote9"
    val weekWatchAdsId = "1week_watch_ads_remote9"
    val lifetimePlusWeeklyId = "remote_lifetime_plus_weekly_11.09.2024"
    val lifetimePlusYearlyId = "remote_lifetime_plus_yearly_11.09.2024"
    val happyMondayId = "remote_happymonday"
    val weekSes2FixId = "1week_ses2_fix"

    /** The saved purchase flag (see the companion's isPurchased). */
    val isPurchased: Boolean get() = Companion.isPurchased()


    companion object {
        var instance: BillingManager? = null

        // Reads the saved flag. PreferencesHelper.preferences must be set first, because the !!
        // throws otherwise, and a key never written reads as false.
        fun isPurchased(): Boolean {
            return PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false)
        }

        // Stores the purchase's time in milliseconds, or 0 for a null purchase, overwriting any
        // earlier value.
        fun savePurchaseTime(bm: BillingManager, purchase: Purchase?) {
            val purchaseTime = if (purchase != null) purchase.purchaseTime else 0L

            PreferencesHelper.preferences!!.edit()
                .putLong("PREFS_TIME_PURCHASE", purchaseTime)
                .apply()
        }

    }

    /**
     * Starts a one-time purchase. When the product-details API is unsupported or there is no
     * client, it takes the SKU path; otherwise it uses product details. On either path a cached
     * entry launches at once, and an unknown id is queried first, with the result going to
     * InAppQueryCallback along with the activity, controller and id. Unlike purchaseSubscription
     * there is no outer try, so an exception from launchProductDetailsFlow, such as an empty offer
     * token, reaches the caller.
     */
    fun purchaseInApp(
        activity: BaseActivity<*>,
        id: String,
        controller: Function2<Boolean, Long?, Unit>,
    ) {
        if (!isBillingAvailable()) {
            // When no client exists, a cached SKU still launches, and launchSkuDetailsFlow then
            // reports false.
            val throughSku = getSkuDetails().find { it.sku == id }
            if (throughSku != null) {
                launchSkuDetailsFlow(throughSku, activity, controller)
                return
            }
            val productList: ArrayList<String> = ArrayList()
            productList.add(id)

            val productParamsBuilder = SkuDetailsParams.newBuilder()
            productParamsBuilder.setSkusList(ArrayList(productList))
            productParamsBuilder.setType("inapp")
            val productParams: SkuDetailsParams = productParamsBuilder.build()

            // With a null client the ?. call skips the query, so controller is not invoked on this
            // path.
            billingClient?.querySkuDetailsAsync(
                productParams,
                InAppQueryCallback(this, activity, controller, id)
            )
        } else {

            // A throw while searching the cache counts as not cached, so the product is queried
            // instead.
            val throughProductDetails = try {
                getProductDetails().find { it.productId == id }
            } catch (e: Throwable) {
                null
            }
            if (throughProductDetails != null) {
                launchProductDetailsFlow(
                    throughProductDetails,
                    "inapp",
                    activity,
                    controller
                )
                return
            }
            val productList = arrayListOf<QueryProductDetailsParams.Product>()
            val productBuilder = QueryProductDetailsParams.Product.newBuilder()
            productBuilder.setProductId(id)
            productBuilder.setProductType("inapp")
            productList.add(productBuilder.build())

            val queryBuilder = QueryProductDetailsParams.newBuilder()
            queryBuilder.setProductList(productList)
            val queryProductDetailsParams = queryBuilder.build()
            billingClient?.queryProductDetailsAsync(
                queryProductDetailsParams,
                InAppQueryCallback(this, activity, controller, id)
            )

        }
    }

    /**
     * Follows the same two paths as purchaseInApp, with product type subs and SubsQueryCallback.
     * The whole body sits in a try, so any throw, such as an empty offer token in
     * launchProductDetailsFlow, reports (false, null).
     */
    fun purchaseSubscription(
        activity: BaseActivity<*>,
        id: String,
        controller: Function2<Boolean, Long?, Unit>,
    ) {
        try {


            if (!isBillingAvailable()) {
                val throughSku = getSkuDetails().find { it.sku == id }
                if (throughSku != null) {
                    launchSkuDetailsFlow(throughSku, activity, controller)
                    return
                }
                val productList: ArrayList<String> = ArrayList()
                productList.add(id)

                val productParamsBuilder = SkuDetailsParams.newBuilder()
                productParamsBuilder.setSkusList(ArrayList(productList))
                productParamsBuilder.setType("subs")
                val productParams: SkuDetailsParams = productParamsBuilder.build()

                billingClient?.querySkuDetailsAsync(
                    productParams,
                    SubsQueryCallback(this, activity, controller, id)
                )
            } else {
                val throughProductDetails = try {
                    getProductDetails().find { it.productId == id }
                } catch (e: Throwable) {
                    null
                }
                if (throughProductDetails != null) {
                    launchProductDetailsFlow(
                        throughProductDetails,
                        "subs",
                        activity,
                        controller
                    )
                    return
                }
                val productList = arrayListOf<QueryProductDetailsParams.Product>()
                val productBuilder = QueryProductDetailsParams.Product.newBuilder()
                productBuilder.setProductId(id)
                productBuilder.setProductType("subs")
                productList.add(productBuilder.build())

                val queryBuilder = QueryProductDetailsParams.newBuilder()
                queryBuilder.setProductList(productList)
                val queryProductDetailsParams = queryBuilder.build()

                billingClient?.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    SubsQueryCallback(this, activity, controller, id)
                )

            }
        } catch (e: Throwable) {
            controller.invoke(false, null)
        }
    }

    /**
     * Answers whether any purchase in items covers one of the given ids, handing the matching
     * purchase and id to controller. An empty items list reports (false, null, null) without
     * looking at the ids, and calling with no ids gives the same result after the loop.
     */
    fun searchPurchases(
        items: List<Purchase>,
        controller: Function3<Boolean, Purchase?, String?, Unit>,
        vararg productId: String,
    ) {
        if (items.isEmpty()) {
            controller.invoke(false, null, null)
        } else {
            // Purchases are scanned in order, with the ids inside each one, so the first matching
            // purchase wins rather than the first id. return leaves searchPurchases itself, so
            // controller runs exactly once. With product details, only the first element of
            // products is tested, and by substring ("ab" matches "abc"); otherwise products must
            // contain pid exactly. isBillingAvailable runs, and logs, for every pair.
            items.forEach { purchase ->
                productId.forEach { pid ->
                    if (isBillingAvailable()) {
                        if (purchase.products.first().contains(pid, false)) {
                            controller.invoke(true, purchase, pid)
                            return
                        }
                    } else {
                        if (purchase.products.contains(pid)) {
                            controller.invoke(true, purchase, pid)
                            return
                        }
                    }
                }
            }
            controller.invoke(false, null, null)
        }
    }

    /**
     * Runs the same search as searchPurchases and differs only in argument order: the matched id
     * comes before the purchase.
     */
    fun searchPurchasesBySku(
        items: List<Purchase>,
        controller: Function3<Boolean, String?, Purchase?, Unit>,
        vararg productId: String,
    ) {
        if (items.isEmpty()) {
            controller.invoke(false, null, null)
        } else {
            items.forEach { purchase ->
                productId.forEach { pid ->
                    if (isBillingAvailable()) {
                        if (purchase.products.first().contains(pid, false)) {
                            controller.invoke(true, pid, purchase)
                            return
                        }
                    } else {
                        if (purchase.products.contains(pid)) {
                            controller.invoke(true, pid, purchase)
                            return
                        }
                    }
                }
            }
            controller.invoke(false, null, null)
        }
    }

    /**
     * The connect-success paywall's last loaded subscription prices (price, offer price, trial
     * days) for the onboarding and in-app placements: the screen shows them at once on its next
     * open while billing reloads.
     */
    var iapRemoteOnboarding: Triple<String, String, String>? = null
    var iapRemoteInApp: Triple<String, String, String>? = null

    /** Told of each purchase that the store reports as bought (PaywallOfferActivity sets it on resume). */
    var onPurchaseListener: ((Boolean, String?, Purchase?) -> Unit)? = null

    /**
     * Replaces any earlier listener, so only one is held at a time.
     */
    fun setPurchaseListener(listener: (Boolean, String?, Purchase?) -> Unit) {
        onPurchaseListener = listener
    }

    /**
     * These getters return the live lazily created lists, not copies. A caller holding one sees
     * initializeBilling clear and refill it, and a caller's edits change what setup and the checks
     * use.
     */
    fun getIapConfigs(): MutableList<IapConfig> = iapConfigs.value

    fun getLifetimeIds(): MutableList<String> = lifetimeIds.value

    fun getAllLifetimeIds(): MutableList<String> = allLifetimeIds.value

    fun getSubIds(): MutableList<String> = subIds.value
    fun getSubIdsAll(): MutableList<String> = allSubIds.value


    /**
     * Returns null when the cache is empty and when no entry has this productId. An exception
     * during the search also yields null.
     */
    fun findProductDetails(id: String): ProductDetails? {
        return try {
            if (getProductDetails().isNotEmpty()) {
                getProductDetails().firstOrNull { it.productId == id }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getProductDetails(): ArrayList<ProductDetails> = productDetailsList.value

    /**
     * SKU counterpart of findProductDetails, matching by sku with the same null rules.
     */
    fun findSkuDetails(id: String): SkuDetails? {
        return try {
            if (getSkuDetails().isNotEmpty()) {
                getSkuDetails().firstOrNull { it.sku == id }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getSkuDetails(): ArrayList<SkuDetails> = skuDetailsList.value

    /**
     * Opens the Play purchase flow for productDetails. A true from controller means the flow
     * started, and it comes with a price in micros or null; the purchase outcome itself reaches
     * purchaseListener.
     */
    fun launchProductDetailsFlow(
        productDetails: ProductDetails,
        productType: String,
        activity: Activity,
        controller: Function2<Boolean, Long?, Unit>
    ) {

        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        paramsBuilder.setProductDetails(productDetails)
        // A one-time product needs no offer token: Billing 7.1.1 has no public one for it, and
        // with none set the flow buys the product's one-time offer. When the product has
        // subscription offers, the first offer's token is set.
        val offers = productDetails.subscriptionOfferDetails
        val offerToken: String? = offers?.get(0)?.offerToken
        if (offerToken != null) {
            if (TextUtils.isEmpty(offerToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            paramsBuilder.setOfferToken(offerToken)
        }
        // As their messages state, the checks in build() require productDetails, and also an
        // offerToken whenever the product has subscription offers.
        val productDetailsParamsList = listOf(paramsBuilder.build())

        val flowBuilder = BillingFlowParams.newBuilder()
        flowBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
        val billingFlowParams = flowBuilder.build()

        // Response code 0 is BillingResponseCode.OK. A null client gives null, which reports false
        // without launching anything.
        val response = billingClient?.launchBillingFlow(activity, billingFlowParams)?.responseCode
        if (response == null || response != 0) {
            controller.invoke(false, null)
        } else {
            var priceMicros: Long? = null
            // For inapp the price is the one-time offer's price in micros. It is null when the
            // product has no one-time offer.
            if (productType == "inapp") {
                priceMicros = productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros
            } else {
                // Only the phases of the first subscription offer are read, which is the same
                // offer whose token was set above.
                val phases = offers?.get(0)?.pricingPhases?.pricingPhaseList
                // Prefer a phase with a non-zero recurrence value, otherwise fall back to one with zero
                val trial = phases?.firstOrNull { priceTime -> priceTime.recurrenceMode != 0 }
                // Example: phases [free trial at 0 micros with FINITE_RECURRING, then 4990000
                // micros with INFINITE_RECURRING]. The trial phase passes the first test, so
                // controller gets 0, not 4990000.
                if (trial != null) {
                    priceMicros = trial.priceAmountMicros
                } else {
                    val regular = phases?.firstOrNull { priceTime -> priceTime.recurrenceMode == 0 }
                    if (regular != null) {
                        priceMicros = regular.priceAmountMicros
                    }
                }
            }
            // priceMicros stays null when the offer has no phase list.
            controller.invoke(true, priceMicros)
        }
    }

    /**
     * Legacy counterpart for a SkuDetails: one SKU per flow and no offer token.
     */
    fun launchSkuDetailsFlow(
        productDetails: SkuDetails,
        activity: Activity,
        controller: Function2<Boolean, Long?, Unit>
    ) {
        val flowBuilder = BillingFlowParams.newBuilder()
        val skuList = ArrayList<SkuDetails>()
        skuList.add(productDetails)
        flowBuilder.setSkuDetails(skuList[0])
        val billingFlowParams = flowBuilder.build()

        val response = billingClient?.launchBillingFlow(activity, billingFlowParams)?.responseCode
        // Same rule as the product-details flow: a null client or a non-zero code reports false,
        // and success carries priceAmountMicros as the second value.
        if (response == null || response != 0) {
            controller.invoke(false, null)
        } else {
            controller.invoke(true, productDetails.priceAmountMicros)
        }
    }

    /**
     * Prepares billing for a placement (position) and an optional second one (place2), then
     * connects or reuses the client. controller gets false on a failed setup or on a disconnect
     * before setup, and true once both readiness listeners have run. Loading configs needs an
     * activity: without one, whatever IapConfigLoader already holds is used.
     */
    fun initializeBilling(
        application: Application,
        activity: Activity? = null,
        position: String = "inapp",
        place2: String? = null,
        controller: Function1<Boolean, Unit>
    ) {
        // Guards this call's listener so that only the first setup or disconnect event reports to
        // controller. A disconnect after setup therefore never reaches controller.
        var finished = false

        val iapConfigLoaders = IapConfigLoader.allProducts

        // Configs load only when nothing is loaded yet and an activity exists. Each category
        // loader then runs only for a category that is still empty.
        if ((iapConfigLoaders.isEmpty() || !IapConfigLoader.isLoaded) && activity != null) {

            IapConfigLoader.loadPlanConfig(activity)

            if (IapConfigLoader.planConfigProducts.isEmpty() || IapConfigLoader.connectSuccessInappProducts.isEmpty()) {
                IapConfigLoader.loadConnectSuccessConfig(activity)
            }

            if (IapConfigLoader.dialogLimitProducts.isEmpty()) {
                IapConfigLoader.loadDialogLimitConfig(activity)
            }
            if (IapConfigLoader.dialogBlockChannelProducts.isEmpty()) {
                IapConfigLoader.loadDialogBlockChannelConfig(activity)
            }
            if (IapConfigLoader.dialogBlockFeatureProducts.isEmpty()) {
                IapConfigLoader.loadDialogBlockFeatureConfig(activity)
            }
            if (IapConfigLoader.flashSaleProducts.isEmpty()) {
                IapConfigLoader.loadFlashSaleConfig(activity)
            }

            if (IapConfigLoader.howTrialProducts.isEmpty()) {
                IapConfigLoader.loadHowTrialConfig(activity)
            }
        }

        // allConfigs gets every product, not just this placement's, so allSubIds and
        // allLifetimeIds below cover all paywalls.
        allConfigs.value.clear()
        allConfigs.value.addAll(iapConfigLoaders)

        getIapConfigs().clear()
        // Unknown positions fall back to inappProducts. This includes positions such as
        // PREFS_PAYWALL_DIALOG_OFFER, which only the extras block below handles.
        when (position) {
            "onboarding" -> {
                getIapConfigs().addAll(IapConfigLoader.onboardingProducts)
            }

            "inapp" -> {
                getIapConfigs().addAll(IapConfigLoader.inappProducts)
            }

            "app_open" -> {
                getIapConfigs().addAll(IapConfigLoader.appOpenProducts)
            }

            "special" -> {
                getIapConfigs().addAll(IapConfigLoader.specialProducts)
            }

            "PREFS_PAYWALL_DIALOG_BLOCK_CHANNEL" -> {
                getIapConfigs().addAll(IapConfigLoader.dialogBlockChannelProducts)
            }

            "PREFS_PAYWALL_DIALOG_BLOCK_FEATURE" -> {
                getIapConfigs().addAll(IapConfigLoader.dialogBlockFeatureProducts)
            }

            "PREFS_PAYWALL_DIALOG_LIMIT" -> {
                getIapConfigs().addAll(IapConfigLoader.dialogLimitProducts)
            }

            "PREFS_PAYWALL_HOW_TRIAL" -> {
                getIapConfigs().addAll(IapConfigLoader.howTrialProducts)
            }

            "CONNECT_SUCCESS_INAPP" -> {
                getIapConfigs().addAll(IapConfigLoader.connectSuccessInappProducts)
            }

            "CONNECT_SUCCESS_ONBOARDING" -> {
                getIapConfigs().addAll(IapConfigLoader.planConfigProducts)
            }

            "PREFS_IS_SHOWED_FLASH_SALE" -> {
                getIapConfigs().addAll(IapConfigLoader.flashSaleProducts)
            }

            else -> {
                getIapConfigs().addAll(IapConfigLoader.inappProducts)
            }
        }
        // A second placement adds its group after the first. It is skipped when it equals
        // position, so the same group is never added twice, and an unknown place2 adds nothing.
        // Example: position onboarding with place2 inapp yields onboardingProducts followed by
        // inappProducts.
        if (position != place2 && place2 != null) {
            when (place2) {
                "onboarding" -> {
                    getIapConfigs().addAll(IapConfigLoader.onboardingProducts)
                }

                "inapp" -> {
                    getIapConfigs().addAll(IapConfigLoader.inappProducts)
                }

                "app_open" -> {
                    getIapConfigs().addAll(IapConfigLoader.appOpenProducts)
                }

                "special" -> {
                    getIapConfigs().addAll(IapConfigLoader.specialProducts)
                }

                "PREFS_PAYWALL_DIALOG_BLOCK_CHANNEL" -> {
                    getIapConfigs().addAll(IapConfigLoader.dialogBlockChannelProducts)
                }

                "PREFS_PAYWALL_DIALOG_BLOCK_FEATURE" -> {
                    getIapConfigs().addAll(IapConfigLoader.dialogBlockFeatureProducts)
                }

                "PREFS_PAYWALL_DIALOG_LIMIT" -> {
                    getIapConfigs().addAll(IapConfigLoader.dialogLimitProducts)
                }

                "PREFS_PAYWALL_HOW_TRIAL" -> {
                    getIapConfigs().addAll(IapConfigLoader.howTrialProducts)
                }

                "CONNECT_SUCCESS_INAPP" -> {
                    getIapConfigs().addAll(IapConfigLoader.connectSuccessInappProducts)
                }

                "CONNECT_SUCCESS_ONBOARDING" -> {
                    getIapConfigs().addAll(IapConfigLoader.planConfigProducts)
                }

                "PREFS_IS_SHOWED_FLASH_SALE" -> {
                    getIapConfigs().addAll(IapConfigLoader.flashSaleProducts)
                }

                else -> {

                }
            }
        }

        // All four id lists are cleared first, so repeated calls rebuild them instead of piling
        // up.
        getSubIds().clear()
        getLifetimeIds().clear()
        getSubIdsAll().clear()
        getAllLifetimeIds().clear()
        // Configs with a null productID, or with a type other than sub or lifetime, are left out.
        // The continue keeps a sub from also being tested as lifetime.
        for (iapConfig in getIapConfigs()) {
            val productID = iapConfig.productID
            if (productID != null) {
                if (iapConfig.type == "sub") {
                    getSubIds().add(productID)
                    continue
                }
                if (iapConfig.type == "lifetime") {
                    getLifetimeIds().add(productID)
                }
            }
        }

        // Extra subscription ids shown by specific paywalls
        when (position) {
            "PREFS_PAYWALL_DIALOG_OFFER" -> {
                // Extras join only subIds, so they are queried at setup whatever the configs say.
                // An id that is already present is added again.
                getSubIds().add(weekOfferId)
            }

            "PREFS_PAYWALL_DIALOG_FREE_TRIAL" -> {
                getSubIds().add(yearlyHowTrialId)
            }

            "PREFS_PAYWALL_TOGGLE_TRIAL" -> {
                getSubIds().add(onboardingYearlyId)
                getSubIds().add(onboardingWeeklyId)
                getSubIds().add(weeklyTrialId)
            }

            "onboarding" -> {
                getSubIds().add(yearlyHowTrialId)
                getSubIds().add(weeklyTrialId)
            }

            else -> {

            }
        }

        // allLifetimeIds and allSubIds begin with the fixed ids, so restores and subscription
        // checks find purchases of these ids even when no config lists them.
        getAllLifetimeIds().apply {
            add(lifetimeSpecialGiftId)
            add(lifetimePlusYearlyId)
            add(lifetimePlusWeeklyId)
        }

        getSubIdsAll().apply {
            add(yearly50OffId)
            add(yearly25OffId)
            add(onboardingYearlyId)
            add(onboardingWeeklyId)
            add(weeklyTrialId)
            add(yearlyHowTrialId)
            add(yearlySubDialogId)
            add(weekInappId)
            add(weekOfferId)
            add(weekWatchAdsId)
            add(happyMondayId)
            add(weekSes2FixId)
        }

        // Every loaded config is then split the same way as the placement configs above.
        for (iapConfig in allConfigs.value) {
            val productID = iapConfig.productID
            if (productID != null) {
                if (iapConfig.type == "sub") {
                    getSubIdsAll().add(productID)
                    continue
                }
                if (iapConfig.type == "lifetime") {
                    getAllLifetimeIds().add(productID)
                }
            }
        }

        // The client is built only once per manager, with pending purchases enabled for one-time
        // products, and it routes purchase updates to purchaseListener.
        if (billingClient == null) {
            val listener: CallbackRouter? = purchaseListener
            val pendingPurchases = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            if (listener == null) {
                throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
            }
            billingClient = BillingClient.newBuilder(application).setListener(listener)
                .enablePendingPurchases(pendingPurchases).build()
        }

        val client = billingClient ?: return

        val billingListener = object : BillingClientStateListener {
            // Called either by the service or directly by the connection branches below with a
            // result built locally.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (!finished) {
                    finished = true
                    // An OK result starts two independent detail queries. Each one ends in its own
                    // ready listener, and controller receives true from whichever listener finds
                    // the other flag already set.
                    if (billingResult.responseCode == 0) {
                        inAppReady = false
                        subsReady = false

                        val itemOneTimeSucceededListener: () -> Unit = {
                            inAppReady = true
                            if (subsReady) {
                                controller.invoke(true)
                            }
                        }
                        // With no lifetime ids there is nothing to query, so the in-app half is
                        // marked ready at once. Example: when both lists are empty, this sets
                        // inAppReady, and the subs half below then sets subsReady and calls
                        // controller(true), all within this setup callback.
                        if (getLifetimeIds().isEmpty()) {
                            itemOneTimeSucceededListener.invoke()
                        } else if (isBillingAvailable()) {
                            val productList = arrayListOf<QueryProductDetailsParams.Product>()
                            for (productId in getLifetimeIds()) {
                                // The product-details path skips empty ids, while the SKU path
                                // below passes every id as it is.
                                if (productId.isNotEmpty()) {
                                    val productBuilder = QueryProductDetailsParams.Product.newBuilder()
                                    productBuilder.setProductId(productId)
                                    productBuilder.setProductType("inapp")
                                    productList.add(productBuilder.build())
                                }
                            }
                            val queryBuilder = QueryProductDetailsParams.newBuilder()
                            queryBuilder.setProductList(productList)
                            val queryProductDetailsParams = queryBuilder.build()

                            // The result goes to ReceiverCallback together with the in-app ready
                            // listener. The SKU branch hands the same listener to MultiCallback,
                            // and the subscription half does the same with TaskCallback and
                            // ListenerCallback.
                            billingClient?.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                ReceiverCallback(7, this@BillingManager, itemOneTimeSucceededListener)
                            )
                        } else {
                            val productList: ArrayList<String> = ArrayList()
                            for (productId in getLifetimeIds()) {
                                productList.add(productId)
                            }

                            val productParamsBuilder = SkuDetailsParams.newBuilder()
                            productParamsBuilder.setSkusList(ArrayList(productList))
                            productParamsBuilder.setType("inapp")
                            val productParams: SkuDetailsParams = productParamsBuilder.build()

                            billingClient?.querySkuDetailsAsync(
                                productParams,
                                MultiCallback(8, this@BillingManager, itemOneTimeSucceededListener)
                            )
                        }

                        val itemSubscriptionsSucceededListener: () -> Unit = {
                            subsReady = true
                            if (inAppReady) {
                                controller.invoke(true)
                            }
                        }
                        if (getSubIds().isEmpty()) {
                            itemSubscriptionsSucceededListener.invoke()
                        } else if (isBillingAvailable()) {
                            val productList = arrayListOf<QueryProductDetailsParams.Product>()
                            for (productId in getSubIds()) {
                                if (productId.isNotEmpty()) {
                                    val productBuilder = QueryProductDetailsParams.Product.newBuilder()
                                    productBuilder.setProductId(productId)
                                    productBuilder.setProductType("subs")
                                    productList.add(productBuilder.build())
                                }
                            }
                            val queryBuilder = QueryProductDetailsParams.newBuilder()
                            queryBuilder.setProductList(productList)
                            val queryProductDetailsParams = queryBuilder.build()

                            billingClient?.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                TaskCallback(8, this@BillingManager, itemSubscriptionsSucceededListener)
                            )
                        } else {
                            val productList: ArrayList<String> = ArrayList()
                            for (productId in getSubIds()) {
                                productList.add(productId)
                            }

                            val productParamsBuilder = SkuDetailsParams.newBuilder()
                            productParamsBuilder.setSkusList(ArrayList(productList))
                            productParamsBuilder.setType("subs")
                            val productParams: SkuDetailsParams = productParamsBuilder.build()

                            billingClient?.querySkuDetailsAsync(
                                productParams,
                                ListenerCallback(7, this@BillingManager, itemSubscriptionsSucceededListener)
                            )
                        }
                    } else {
                        // Any non-OK result reports false. This includes the results built locally
                        // for a client that is connecting or closed.
                        controller.invoke(false)
                    }
                }

                // Show Play in-app messages once per manager when an activity is available
                if (!inAppShown && activity != null) {
                    // Only category id 2 (TRANSACTIONAL) is requested.
                    val categoryIds = InAppMessageParams.newBuilder()
                    categoryIds.addInAppMessageCategoryToShow(2)
                    val categoryList = categoryIds.build()
                    // This part runs on every setup event for this listener, even one that
                    // finished already ignored or one with a failed result. A connecting client,
                    // for example, is not ready, so only a warning is logged.
                    val currentClient = billingClient
                    if (currentClient != null) {
                        val responseListener = InAppMessageReceiver(this@BillingManager)
                        if (!currentClient.isReady) {
                            Log.w("BillingClient", "Service disconnected.")
                        } else if (currentClient.isFeatureSupported(BillingClient.FeatureType.IN_APP_MESSAGING).responseCode != 0) {
                            Log.w("BillingClient", "Current client doesn't support showing in-app messages.")
                        } else {
                            // The client passes the content view's window token and on-screen
                            // bounds, so the message is placed over this activity's content.
                            currentClient.showInAppMessages(activity, categoryList, responseListener)
                        }
                    }
                    // Set even when nothing was shown, so the attempt happens at most once per
                    // manager.
                    inAppShown = true
                }
            }

            // A drop before setup finished reports false. After setup, this call ignores the drop,
            // and billingClient is not cleared.
            override fun onBillingServiceDisconnected() {
                if (!finished) {
                    finished = true
                    controller.invoke(false)
                }
            }
        }

        // Connect to the Play billing service
        if (client.isReady) {
            // A client that is already ready skips reconnecting. The OK result goes straight to
            // the listener, which reruns the detail queries for the new id lists.
            Log.i("BillingClient", "Service connection is valid. No need to re-initialize.")
            billingListener.onBillingSetupFinished(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
            )
        } else {
            // A connection already in progress makes this call fail at once with DEVELOPER_ERROR
            // instead of waiting for that connection.
            if (client.connectionState == BillingClient.ConnectionState.CONNECTING) {
                Log.w("BillingClient", "Client is already in the process of connecting to billing service.")
                val result = BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                    .setDebugMessage("Client is already in the process of connecting to billing service.")
                    .build()
                billingListener.onBillingSetupFinished(result)
            } else if (client.connectionState == BillingClient.ConnectionState.CLOSED) {
                Log.w(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                val result = BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                    .setDebugMessage("Client was already closed and can't be reused. Please create another instance.")
                    .build()
                billingListener.onBillingSetupFinished(result)
            } else {
                // The client binds the Play Store's billing service (com.android.vending only).
                // After a successful bind, the setup result arrives later through the listener;
                // with no valid Play Store on the device, it reports BILLING_UNAVAILABLE at once.
                Log.i("BillingClient", "Starting in-app billing setup.")
                client.startConnection(billingListener)
            }
        }
    }

    /**
     * Restores lifetime purchases only. With a ready client it queries the store (forceRefresh
     * true) for in-app purchases matching allLifetimeIds, and PurchaseResultForwarder passes the
     * outcome on.
     */
    fun restorePurchases(itemQueryFailedListener: Function3<Boolean, String?, Purchase?, Unit>) {
        queryPurchases(
            true,
            PurchaseResultForwarder(
                itemQueryFailedListener
            ),
            *getAllLifetimeIds().toTypedArray()
        )
    }

    /**
     * Answers whether an in-app purchase covers one of ids. Without a ready client it reports
     * (false, null, null) at once. A non-forced call with a non-empty inAppPurchases cache is
     * answered synchronously from that cache; anything else waits for an async queryPurchasesAsync
     * result handled by PurchaseResultCallback.
     */
    fun queryPurchases(
        forceRefresh: Boolean,
        itemInAppQueryListener: Function3<Boolean, String?, Purchase?, Unit>,
        vararg ids: String,
    ) {
        val client = billingClient
        if (client != null && client.isReady) {
            if (!forceRefresh) {
                val purchases = inAppPurchases
                if (!(purchases == null || purchases.isEmpty())) {
                    searchPurchasesBySku(
                        purchases,
                        { success, productId, purchase ->
                            if (success) {
                                // A cached match also rewrites the saved purchase time.
                                savePurchaseTime(this, purchase)
                            }
                            itemInAppQueryListener.invoke(success, productId, purchase)
                        },
                        *ids
                    )
                    return
                }
            }
            // A product-details-capable client uses the params overload. The other branch uses the
            // legacy overload, which takes the product type as a string.
            if (isBillingAvailable()) {
                val queryBuilder = QueryPurchasesParams.newBuilder()
                queryBuilder.setProductType("inapp")
                val queryParams: QueryPurchasesParams = queryBuilder.build()
                billingClient?.queryPurchasesAsync(
                    queryParams,
                    PurchaseResultCallback(
                        this, 1, ids, itemInAppQueryListener
                    )
                )
            } else {
                billingClient?.queryPurchasesAsync(
                    "inapp",
                    PurchaseResultCallback(this, 1, ids, itemInAppQueryListener)
                )
            }
            return
        }
        itemInAppQueryListener.invoke(false, null, null)
    }

    /**
     * Checks subscription ownership first, then lifetime ownership. A null subsPurchases sends the
     * question to the store. Otherwise the cache is searched against allSubIds, and a miss falls
     * back to an unforced queryPurchases over allLifetimeIds. Example: with subsPurchases empty
     * and inAppPurchases holding a purchase of lifetimeSpecialGiftId, the lifetime search matches
     * from the cache and saves its time without any store call.
     */
    fun checkSubscriptions(result: Function2<Boolean, Purchase?, Unit>) {
        val client = billingClient
        if (client != null && client.isReady) {
            val purchases = subsPurchases
            if (purchases == null) {
                if (isBillingAvailable()) {
                    val queryBuilder = QueryPurchasesParams.newBuilder()
                    queryBuilder.setProductType("subs")
                    val queryParams: QueryPurchasesParams = queryBuilder.build()
                    billingClient?.queryPurchasesAsync(
                        queryParams,
                        ReceiverCallback(8, this, result)
                    )
                } else {
                    billingClient?.queryPurchasesAsync(
                        "subs",
                        MultiCallback(9, this, result)
                    )
                }
            } else {
                // Cached subscriptions are searched against every known subscription id, not just
                // the current placement's.
                searchPurchases(purchases, { success, purchase, _ ->
                    if (success) {
                        savePurchaseTime(this, purchase)
                        result.invoke(true, purchase)
                    } else {
                        queryPurchases(
                            false,
                            PurchaseResultAdapter(result),
                            *getAllLifetimeIds().toTypedArray()
                        )
                    }
                }, *getSubIdsAll().toTypedArray())
            }
            return
        }
        result.invoke(false, null)
    }

    // Reports whether product-details queries are supported, logging the outcome
    fun isBillingAvailable(): Boolean {
        val client = billingClient
        if (client != null) {
            // isFeatureSupported answers SERVICE_DISCONNECTED for a client that is not ready, OK
            // or FEATURE_NOT_SUPPORTED otherwise, and writes the success or failure log entry.
            val result: BillingResult =
                client.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
            if (result.responseCode == 0) {
                return true
            }
        }
        // A null client gives false, which steers purchase and query calls to the legacy SKU and
        // string-type APIs.
        return false
    }

    /**
     * Checks a single subscription id. Unlike checkSubscriptions, an empty cache is treated like
     * null here and triggers a store query, and forceRefresh true skips the cache. Without a ready
     * client it reports (false, null).
     */
    fun checkSubscriptionPurchase(
        id: String,
        forceRefresh: Boolean,
        itemQuerySucceeded: Function2<Boolean, Purchase?, Unit>,
    ) {
        val client = billingClient
        if (client != null && client.isReady) {
            if (!forceRefresh) {
                val purchases = subsPurchases
                if (!(purchases == null || purchases.isEmpty())) {
                    searchPurchasesBySku(
                        purchases,
                        { success, _, purchase ->
                            if (success) {
                                savePurchaseTime(this, purchase)
                            }
                            itemQuerySucceeded.invoke(success, purchase)
                        },
                        id
                    )
                    return
                }
            }
            if (isBillingAvailable()) {
                val queryBuilder = QueryPurchasesParams.newBuilder()
                queryBuilder.setProductType("subs")
                val queryParams: QueryPurchasesParams = queryBuilder.build()
                billingClient?.queryPurchasesAsync(
                    queryParams,
                    PurchaseResultCallback(
                        this, 2, id, itemQuerySucceeded
                    )
                )
            } else {
                billingClient!!.queryPurchasesAsync(
                    "subs",
                    PurchaseResultCallback(this, 2, id, itemQuerySucceeded)
                )
            }
            return
        }
        itemQuerySucceeded.invoke(false, null)
    }

    /**
     * The subscription-query result of checkSubscriptions (ReceiverCallback, MultiCallback): it
     * does what checkSubscriptions does with cached purchases. A match is saved and reported;
     * otherwise lifetime in-app purchases are checked.
     */
    class RestoreFallbackA(
        private val bm: BillingManager,
        private val result: Function2<Boolean, Purchase?, Unit>,
    ) : (Boolean, Purchase?, String?) -> Unit {
        override fun invoke(success: Boolean, purchase: Purchase?, productId: String?) {
            if (success) {
                savePurchaseTime(bm, purchase)
                result.invoke(true, purchase)
            } else {
                // The call is not forced, so a non-empty inAppPurchases cache answers without a
                // store call. Lifetime results reach result through PurchaseResultAdapter.
                bm.queryPurchases(
                    false,
                    PurchaseResultAdapter(result),
                    *bm.getAllLifetimeIds().toTypedArray()
                )
            }
        }
    }

    /**
     * The in-app query result of queryPurchases (PurchaseResultCallback kind 1): a match saves its
     * purchase time, and the listener gets every outcome.
     */
    class PurchaseSaveCallbackB(
        private val bm: BillingManager,
        private val itemInAppQueryListener: Function3<Boolean, String?, Purchase?, Unit>,
    ) : (Boolean, String?, Purchase?) -> Unit {
        override fun invoke(success: Boolean, productId: String?, purchase: Purchase?) {
            if (success) {
                savePurchaseTime(bm, purchase)
            }
            itemInAppQueryListener.invoke(success, productId, purchase)
        }
    }

    /**
     * The subscription query result of checkSubscriptionPurchase (PurchaseResultCallback, other
     * kinds): a match saves its purchase time, and the listener gets every outcome.
     */
    class PurchaseResultCallbackB(
        private val bm: BillingManager,
        private val itemQuerySucceeded: Function2<Boolean, Purchase?, Unit>,
    ) : (Boolean, String?, Purchase?) -> Unit {
        override fun invoke(success: Boolean, productId: String?, purchase: Purchase?) {
            if (success) {
                savePurchaseTime(bm, purchase)
            }
            // The matched product id is dropped, because this listener takes only the outcome and
            // the purchase.
            itemQuerySucceeded.invoke(success, purchase)
        }
    }
}
