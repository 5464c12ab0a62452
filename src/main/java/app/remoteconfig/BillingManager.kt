package app.remoteconfig

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import app.callback.ListenerCallback
import app.callback.MultiCallback
import app.callback.PurchaseQueryCallback
import app.callback.ReceiverCallback
import app.callback.TaskCallback
import app.callback2.CallbackRouter
import base.BaseActivity
import billing.BillingClient
import billing.BillingClientStateListener
import billing.BillingFlowParams
import billing.BillingLogs
import billing.BillingServiceConnection
import billing.InAppMessageReceiver
import billing.InAppMessageRequest
import billing.ProductDetailsInfo
import billing.QueryProductDetailsParams
import billing.QueryPurchasesParams
import billing.SkuDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzfz
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzgd
import com.google.android.gms.internal.play_billing.zzge
import com.google.android.gms.internal.play_billing.zzgg
import com.google.android.gms.internal.play_billing.zzgk
import com.google.android.gms.internal.play_billing.zzgz
import com.google.android.gms.internal.play_billing.zzhb
import config.PendingPurchasesConfig
import java.util.Collections

/**
 * Holds one billing client, the product id lists for the current placement and for all placements,
 * and cached details and purchases. The getters below return the live lists, so changes made by a
 * caller change this manager's state.
 */
class BillingManager {

    /**
     * Each list is created on first access and never replaced. initializeBilling clears and
     * refills these same instances in place.
     */
    private val skuDetailsList: Lazy<ArrayList<SkuDetails>> = lazy { arrayListOf() }
    private val productDetailsList: Lazy<ArrayList<ProductDetailsInfo>> = lazy { arrayListOf() }

    private val iapConfigs: Lazy<ArrayList<IapConfig>> = lazy { arrayListOf() }

    private val subIds: Lazy<ArrayList<String>> = lazy { arrayListOf() }

    private val lifetimeIds: Lazy<ArrayList<String>> = lazy { arrayListOf() }
    private val allConfigs: Lazy<ArrayList<IapConfig>> = lazy { arrayListOf() }
    private val allSubIds: Lazy<ArrayList<String>> = lazy { arrayListOf() }
    private val allLifetimeIds: Lazy<ArrayList<String>> = lazy { arrayListOf() }

    var billingClient: BillingClient? = null

    var inAppShown = false
    var inAppReady = false
    var subsReady = false
    var inAppPurchases: List<Purchase>? = null
    var subsPurchases: List<Purchase>? = null
    var pendingResult: Triple<String, String, String>? = null

    val purchaseListener = CallbackRouter(this, 15)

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


    companion object {
        var instance: BillingManager? = null

        fun isPurchased(): Boolean {
            // PreferencesHelper.preferences must be set before this is called; the !! throws
            // otherwise.
            return PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false)
        }

        fun savePurchaseTime(bm: BillingManager, purchase: Purchase?) {
            // optLong gives 0 when purchaseTime is absent, and a null purchase also stores 0.
            val purchaseTime = if (purchase != null) purchase.c.optLong("purchaseTime") else 0L

            PreferencesHelper.preferences!!.edit()
                .putLong("PREFS_TIME_PURCHASE", purchaseTime)
                .apply()
        }

    }

    fun purchaseInApp(
        activity: BaseActivity,
        id: String,
        controller: Function2<Boolean, Long?, Unit>,
    ) {
        // Cached details are tried first. Only on a miss is a single-id query made, and its
        // callback continues the purchase.
        if (!isBillingAvailable()) {
            val throughSku = getSkuDetails().find { it.h() == id }
            if (throughSku != null) {
                launchSkuDetailsFlow(throughSku, activity, controller)
                return
            }
            val productList: ArrayList<String> = ArrayList()
            productList.add(id)

            val productParamsBuilder = SkuDetailsParams.Builder()
            productParamsBuilder.skusList = ArrayList(productList)
            productParamsBuilder.skuType = "inapp"
            val productParams: SkuDetailsParams = productParamsBuilder.build()

            billingClient?.querySkuDetailsAsync(
                productParams,
                InAppDetailsCallback(this, activity, controller, id)
            )
        } else {

            // A failed lookup counts as a miss, so a fresh query is made.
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
            val productBuilder = QueryProductDetailsParams.Product.Builder()
            productBuilder.productId = id
            productBuilder.productType = "inapp"
            productList.add(productBuilder.build())

            val queryBuilder = QueryProductDetailsParams.Builder()
            queryBuilder.setProductList(productList)
            val queryProductDetailsParams = QueryProductDetailsParams(queryBuilder)
            billingClient?.queryProductDetailsAsync(
                queryProductDetailsParams,
                InAppDetailsCallback(this, activity, controller, id)
            )

        }
    }

    fun purchaseSubscription(
        activity: BaseActivity,
        id: String,
        controller: Function2<Boolean, Long?, Unit>,
    ) {
        // Any throw here, including the empty offer token check, reports false with no price.
        try {


            if (!isBillingAvailable()) {
                val throughSku = getSkuDetails().find { it.h() == id }
                if (throughSku != null) {
                    launchSkuDetailsFlow(throughSku, activity, controller)
                    return
                }
                val productList: ArrayList<String> = ArrayList()
                productList.add(id)

                val productParamsBuilder = SkuDetailsParams.Builder()
                productParamsBuilder.skusList = ArrayList(productList)
                productParamsBuilder.skuType = "subs"
                val productParams: SkuDetailsParams = productParamsBuilder.build()

                billingClient?.querySkuDetailsAsync(
                    productParams,
                    SubsDetailsCallback(this, activity, controller, id)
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
                val productBuilder = QueryProductDetailsParams.Product.Builder()
                productBuilder.productId = id
                productBuilder.productType = "subs"
                productList.add(productBuilder.build())

                val queryBuilder = QueryProductDetailsParams.Builder()
                queryBuilder.setProductList(productList)
                val queryProductDetailsParams = QueryProductDetailsParams(queryBuilder)

                billingClient?.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    SubsDetailsCallback(this, activity, controller, id)
                )

            }
        } catch (e: Throwable) {
            controller.invoke(false, null)
        }
    }

    fun searchPurchases(
        items: List<Purchase>,
        controller: Function3<Boolean, Purchase?, String?, Unit>,
        vararg productId: String,
    ) {
        // An empty list reports no match at once, without checking the client.
        if (items.isEmpty()) {
            controller.invoke(false, null, null)
        } else {
            // Purchases are scanned in order, with the ids inside each one, so the first matching
            // purchase wins rather than the first id. return leaves searchPurchases itself, so
            // controller runs exactly once. With product details, only the first element of a() is
            // tested, and by substring ("ab" matches "abc"); otherwise a() must contain pid
            // exactly. isBillingAvailable runs, and logs, for every pair.
            items.forEach { purchase ->
                productId.forEach { pid ->
                    if (isBillingAvailable()) {
                        if (purchase.a().first().contains(pid, false)) {
                            controller.invoke(true, purchase, pid)
                            return
                        }
                    } else {
                        if (purchase.a().contains(pid)) {
                            controller.invoke(true, purchase, pid)
                            return
                        }
                    }
                }
            }
            controller.invoke(false, null, null)
        }
    }

    fun searchPurchasesBySku(
        items: List<Purchase>,
        controller: Function3<Boolean, String?, Purchase?, Unit>,
        vararg productId: String,
    ) {
        if (items.isEmpty()) {
            controller.invoke(false, null, null)
        } else {
            // The matching is the same as in searchPurchases; only the callback argument order
            // differs, with the id before the purchase.
            items.forEach { purchase ->
                productId.forEach { pid ->
                    if (isBillingAvailable()) {
                        if (purchase.a().first().contains(pid, false)) {
                            controller.invoke(true, pid, purchase)
                            return
                        }
                    } else {
                        if (purchase.a().contains(pid)) {
                            controller.invoke(true, pid, purchase)
                            return
                        }
                    }
                }
            }
            controller.invoke(false, null, null)
        }
    }

    fun getIapConfigs(): MutableList<IapConfig> = iapConfigs.value

    fun getLifetimeIds(): MutableList<String> = lifetimeIds.value

    fun getAllLifetimeIds(): MutableList<String> = allLifetimeIds.value

    fun getSubIds(): MutableList<String> = subIds.value
    fun getSubIdsAll(): MutableList<String> = allSubIds.value


    fun findProductDetails(id: String): ProductDetailsInfo? {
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

    fun getProductDetails(): ArrayList<ProductDetailsInfo> = productDetailsList.value

    fun findSkuDetails(id: String): SkuDetails? {
        return try {
            if (getSkuDetails().isNotEmpty()) {
                getSkuDetails().firstOrNull { it.h() == id }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getSkuDetails(): ArrayList<SkuDetails> = skuDetailsList.value

    fun launchProductDetailsFlow(
        productDetails: ProductDetailsInfo,
        productType: String,
        activity: Activity,
        controller: Function2<Boolean, Long?, Unit>
    ) {

        val paramsBuilder = BillingFlowParams.ProductDetailsParams.Builder()
        paramsBuilder.productDetails = productDetails
        // A one-time offer token is set first. When the product has subscription offers, the first
        // offer's token replaces it.
        if (productDetails.oneTimeOfferDetails() != null) {
            val oneTimeToken = productDetails.oneTimeOfferDetails().offerToken
            if (oneTimeToken != null) {
                paramsBuilder.offerToken = oneTimeToken
            }
        }
        val offers = productDetails.subscriptionOffers
        // Only the first subscription offer is used, and get(0) needs the offer list to be
        // non-empty.
        val offerToken: String? = offers?.get(0)?.offerToken
        if (offerToken != null) {
            // This exception propagates out of the method. purchaseSubscription catches it and
            // reports false; purchaseInApp does not catch it.
            if (TextUtils.isEmpty(offerToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            paramsBuilder.offerToken = offerToken
        }
        // As their messages state, these checks require productDetails, and also an offerToken
        // whenever the product has subscription offers.
        zzaa.zzc(paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.")
        if (paramsBuilder.productDetails.subscriptionOffers != null) {
            zzaa.zzc(
                paramsBuilder.offerToken,
                "offerToken is required for constructing ProductDetailsParams for subscriptions."
            )
        }

        val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams(paramsBuilder))

        val flowBuilder = BillingFlowParams.Builder()
        flowBuilder.productDetailsParamsList = ArrayList(productDetailsParamsList)
        val billingFlowParams = flowBuilder.build()

        val response = billingClient?.launchBillingFlow(activity, billingFlowParams)?.responseCode
        // A null client or any response code other than 0 reports failure with no price.
        // controller(true) only means the flow was launched.
        if (response == null || response != 0) {
            controller.invoke(false, null)
        } else {
            // The value is in millionths of the currency unit, for example 4_990_000 for 4.99. It
            // stays null when no offer or phase is found.
            var priceMicros: Long? = null
            if (productType == "inapp") {
                priceMicros = productDetails.oneTimeOfferDetails()?.priceAmountMicros
            } else {
                val phases = offers?.get(0)?.pricingPhases?.pricingPhaseList
                // Prefer a phase with a non-zero recurrence value, otherwise fall back to one with zero
                val trial = phases?.firstOrNull { priceTime -> priceTime.recurrenceMode != 0 }
                if (trial != null) {
                    priceMicros = trial.priceAmountMicros
                } else {
                    val regular = phases?.firstOrNull { priceTime -> priceTime.recurrenceMode == 0 }
                    if (regular != null) {
                        priceMicros = regular.priceAmountMicros
                    }
                }
            }
            controller.invoke(true, priceMicros)
        }
    }

    fun launchSkuDetailsFlow(
        productDetails: SkuDetails,
        activity: Activity,
        controller: Function2<Boolean, Long?, Unit>
    ) {
        val flowBuilder = BillingFlowParams.Builder()
        val skuList = ArrayList<SkuDetails>()
        skuList.add(productDetails)
        flowBuilder.skuDetailsList = skuList
        val billingFlowParams = flowBuilder.build()

        val response = billingClient?.launchBillingFlow(activity, billingFlowParams)?.responseCode
        // Same rule as the product-details flow: a null client or a non-zero code reports false,
        // and success carries f() as the second value.
        if (response == null || response != 0) {
            controller.invoke(false, null)
        } else {
            controller.invoke(true, productDetails.f())
        }
    }

    fun initializeBilling(
        application: Application,
        activity: Activity? = null,
        position: String = "inapp",
        place2: String? = null,
        controller: Function1<Boolean, Unit>
    ) {
        var finished = false

        val iapConfigLoaders = IapConfigLoader.allProducts

        // Configs are loaded only when an activity is supplied and the product list is empty or
        // not marked as loaded. Without an activity, the loader's current state is used as it is.
        if ((iapConfigLoaders.isEmpty() || !IapConfigLoader.loaded) && activity != null) {

            IapConfigLoader.loadConfigs(activity)

            if (IapConfigLoader.connectSuccessOnboardingConfigs.isEmpty() || IapConfigLoader.connectSuccessInappConfigs.isEmpty()) {
                IapConfigLoader.loadConnectSuccessConfigs(activity)
            }

            if (IapConfigLoader.dialogLimitConfigs.isEmpty()) {
                IapConfigLoader.loadDialogLimitConfigs(activity)
            }
            if (IapConfigLoader.blockChannelConfigs.isEmpty()) {
                IapConfigLoader.loadBlockChannelConfigs(activity)
            }
            if (IapConfigLoader.blockFeatureConfigs.isEmpty()) {
                IapConfigLoader.loadBlockFeatureConfigs(activity)
            }
            if (IapConfigLoader.flashSaleConfigs.isEmpty()) {
                IapConfigLoader.loadFlashSaleConfigs(activity)
            }

            if (IapConfigLoader.howTrialConfigs.isEmpty()) {
                IapConfigLoader.loadHowTrialConfigs(activity)
            }
        }

        // allConfigs holds every product regardless of placement and feeds the all-id lists
        // further down.
        allConfigs.value.clear()
        allConfigs.value.addAll(iapConfigLoaders)

        getIapConfigs().clear()
        when (position) {
            "onboarding" -> {
                getIapConfigs().addAll(IapConfigLoader.onboardingConfigs)
            }

            "inapp" -> {
                getIapConfigs().addAll(IapConfigLoader.inappConfigs)
            }

            "app_open" -> {
                getIapConfigs().addAll(IapConfigLoader.appOpenConfigs)
            }

            "special" -> {
                getIapConfigs().addAll(IapConfigLoader.specialConfigs)
            }

            "PREFS_PAYWALL_DIALOG_BLOCK_CHANNEL" -> {
                getIapConfigs().addAll(IapConfigLoader.blockChannelConfigs)
            }

            "PREFS_PAYWALL_DIALOG_BLOCK_FEATURE" -> {
                getIapConfigs().addAll(IapConfigLoader.blockFeatureConfigs)
            }

            "PREFS_PAYWALL_DIALOG_LIMIT" -> {
                getIapConfigs().addAll(IapConfigLoader.dialogLimitConfigs)
            }

            "PREFS_PAYWALL_HOW_TRIAL" -> {
                getIapConfigs().addAll(IapConfigLoader.howTrialConfigs)
            }

            "CONNECT_SUCCESS_INAPP" -> {
                getIapConfigs().addAll(IapConfigLoader.connectSuccessInappConfigs)
            }

            "CONNECT_SUCCESS_ONBOARDING" -> {
                getIapConfigs().addAll(IapConfigLoader.connectSuccessOnboardingConfigs)
            }

            "PREFS_IS_SHOWED_FLASH_SALE" -> {
                getIapConfigs().addAll(IapConfigLoader.flashSaleConfigs)
            }

            else -> {
                // Unknown positions fall back to the in-app configs. This includes the paywall
                // names that are handled only in the extra-id block below.
                getIapConfigs().addAll(IapConfigLoader.inappConfigs)
            }
        }
        // The second placement's configs are added only when it differs from position, so the same
        // list is not appended twice. Unlike position, an unknown place2 adds nothing instead of
        // falling back to the in-app list.
        if (position != place2 && place2 != null) {
            when (place2) {
                "onboarding" -> {
                    getIapConfigs().addAll(IapConfigLoader.onboardingConfigs)
                }

                "inapp" -> {
                    getIapConfigs().addAll(IapConfigLoader.inappConfigs)
                }

                "app_open" -> {
                    getIapConfigs().addAll(IapConfigLoader.appOpenConfigs)
                }

                "special" -> {
                    getIapConfigs().addAll(IapConfigLoader.specialConfigs)
                }

                "PREFS_PAYWALL_DIALOG_BLOCK_CHANNEL" -> {
                    getIapConfigs().addAll(IapConfigLoader.blockChannelConfigs)
                }

                "PREFS_PAYWALL_DIALOG_BLOCK_FEATURE" -> {
                    getIapConfigs().addAll(IapConfigLoader.blockFeatureConfigs)
                }

                "PREFS_PAYWALL_DIALOG_LIMIT" -> {
                    getIapConfigs().addAll(IapConfigLoader.dialogLimitConfigs)
                }

                "PREFS_PAYWALL_HOW_TRIAL" -> {
                    getIapConfigs().addAll(IapConfigLoader.howTrialConfigs)
                }

                "CONNECT_SUCCESS_INAPP" -> {
                    getIapConfigs().addAll(IapConfigLoader.connectSuccessInappConfigs)
                }

                "CONNECT_SUCCESS_ONBOARDING" -> {
                    getIapConfigs().addAll(IapConfigLoader.connectSuccessOnboardingConfigs)
                }

                "PREFS_IS_SHOWED_FLASH_SALE" -> {
                    getIapConfigs().addAll(IapConfigLoader.flashSaleConfigs)
                }

                else -> {

                }
            }
        }

        // All four id lists are rebuilt from scratch on each call. For example, position
        // "onboarding" with a single sub config "a" gives subIds = [a, yearlyHowTrialId,
        // weeklyTrialId].
        getSubIds().clear()
        getLifetimeIds().clear()
        getSubIdsAll().clear()
        getAllLifetimeIds().clear()
        // Ids come only from configs that have a non-null productID and type "sub" or "lifetime";
        // other types are skipped. The lists are not de-duplicated, so a config id that is also
        // added below appears twice.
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

        // The fixed lifetime and subscription ids are always present, ahead of the ids from
        // allConfigs. Purchase checks therefore match them even when no config lists them.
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

        // The client is created once and reused across calls; only the config and id lists are
        // rebuilt.
        if (billingClient == null) {
            val listener: CallbackRouter? = purchaseListener
            val pendingPurchases = PendingPurchasesConfig()
            if (listener == null) {
                throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
            }
            billingClient = BillingClient(pendingPurchases, application, listener)
        }

        val client = billingClient ?: return

        val billingListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // finished lets the controller see only the first outcome, either setup or
                // disconnection. Later callbacks on this listener no longer reach the controller.
                if (!finished) {
                    finished = true
                    if (billingResult.responseCode == 0) {
                        inAppReady = false
                        subsReady = false

                        // Both flags are reset before either query starts. Each completion
                        // listener sets its own flag and reports success only if the other flag is
                        // already set, so controller(true) fires once, after whichever query
                        // finishes last. A stale true left from an earlier setup would report
                        // readiness too early.
                        val itemOneTimeSucceededListener: () -> Unit = {
                            inAppReady = true
                            if (subsReady) {
                                controller.invoke(true)
                            }
                        }
                        // With no lifetime ids this listener runs synchronously. subsReady is
                        // still false here, so nothing is reported until the subscription side
                        // completes.
                        if (getLifetimeIds().isEmpty()) {
                            itemOneTimeSucceededListener.invoke()
                        } else if (isBillingAvailable()) {
                            val productList = arrayListOf<QueryProductDetailsParams.Product>()
                            for (productId in getLifetimeIds()) {
                                // Empty ids are skipped on the product-details path. The
                                // sku-details path below passes every id through.
                                if (productId.isNotEmpty()) {
                                    val productBuilder = QueryProductDetailsParams.Product.Builder()
                                    productBuilder.productId = productId
                                    productBuilder.productType = "inapp"
                                    productList.add(productBuilder.build())
                                }
                            }
                            val queryBuilder = QueryProductDetailsParams.Builder()
                            queryBuilder.setProductList(productList)
                            val queryProductDetailsParams = QueryProductDetailsParams(queryBuilder)

                            billingClient?.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                ReceiverCallback(7, this@BillingManager, itemOneTimeSucceededListener)
                            )
                        } else {
                            val productList: ArrayList<String> = ArrayList()
                            for (productId in getLifetimeIds()) {
                                productList.add(productId)
                            }

                            val productParamsBuilder = SkuDetailsParams.Builder()
                            productParamsBuilder.skusList = ArrayList(productList)
                            productParamsBuilder.skuType = "inapp"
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
                                    val productBuilder = QueryProductDetailsParams.Product.Builder()
                                    productBuilder.productId = productId
                                    productBuilder.productType = "subs"
                                    productList.add(productBuilder.build())
                                }
                            }
                            val queryBuilder = QueryProductDetailsParams.Builder()
                            queryBuilder.setProductList(productList)
                            val queryProductDetailsParams = QueryProductDetailsParams(queryBuilder)

                            billingClient?.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                TaskCallback(8, this@BillingManager, itemSubscriptionsSucceededListener)
                            )
                        } else {
                            val productList: ArrayList<String> = ArrayList()
                            for (productId in getSubIds()) {
                                productList.add(productId)
                            }

                            val productParamsBuilder = SkuDetailsParams.Builder()
                            productParamsBuilder.skusList = ArrayList(productList)
                            productParamsBuilder.skuType = "subs"
                            val productParams: SkuDetailsParams = productParamsBuilder.build()

                            billingClient?.querySkuDetailsAsync(
                                productParams,
                                ListenerCallback(7, this@BillingManager, itemSubscriptionsSucceededListener)
                            )
                        }
                    } else {
                        controller.invoke(false)
                    }
                }

                // Show Play in-app messages once per manager when an activity is available
                if (!inAppShown && activity != null) {
                    // Only category id 2 is requested. The set is copied into the ArrayList that
                    // putIntegerArrayList needs.
                    val categoryIds = HashSet<Int>()
                    categoryIds.add(2)
                    val categoryList = ArrayList(Collections.unmodifiableList(ArrayList(categoryIds)))
                    val currentClient = billingClient
                    if (currentClient != null) {
                        val responseListener = androidx.core.view.p0_2(this@BillingManager)
                        if (!currentClient.isReady()) {
                            zzb.zzk("BillingClient", "Service disconnected.")
                        } else if (!currentClient.inAppMessagingSupported) {
                            zzb.zzk("BillingClient", "Current client doesn't support showing in-app messages.")
                        } else {
                            // The content view's window token and on-screen bounds are passed so
                            // the message is placed over this activity's content.
                            val view: View = activity.findViewById<View>(android.R.id.content)
                            val windowToken: IBinder? = view.windowToken
                            val rect = Rect()
                            view.getGlobalVisibleRect(rect)
                            val bundle = Bundle()
                            bundle.putBinder("KEY_WINDOW_TOKEN", windowToken)
                            bundle.putInt("KEY_DIMEN_LEFT", rect.left)
                            bundle.putInt("KEY_DIMEN_TOP", rect.top)
                            bundle.putInt("KEY_DIMEN_RIGHT", rect.right)
                            bundle.putInt("KEY_DIMEN_BOTTOM", rect.bottom)
                            bundle.putString("playBillingLibraryVersion", currentClient.libraryVersion)
                            bundle.putIntegerArrayList("KEY_CATEGORY_IDS", categoryList)
                            val handler: Handler = currentClient.uiHandler
                            val receiver = InAppMessageReceiver(handler, responseListener)
                            currentClient.executeAsync(
                                InAppMessageRequest(currentClient, bundle, activity, receiver),
                                5000L,
                                null,
                                handler
                            )
                        }
                    }
                    // This is set even when the client is not ready or does not support in-app
                    // messages, so only one attempt is made per manager.
                    inAppShown = true
                }
            }

            override fun onBillingServiceDisconnected() {
                if (!finished) {
                    finished = true
                    controller.invoke(false)
                }
            }
        }

        // Connect to the Play billing service
        if (client.isReady()) {
            // A client that is already ready skips binding and reports setup as finished at once.
            // The product queries therefore run again on every call.
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.")
            client.logSuccess(BillingLogs.success(6))
            billingListener.onBillingSetupFinished(com.android.billingclient.api.b_2.k)
        } else {
            // reason is sent with the failure log. It stays 1 when the resolved entry has no
            // serviceInfo.
            var reason = 1
            if (client.clientState == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.")
                val result = com.android.billingclient.api.b_2.d
                client.logFailure(BillingLogs.failure(37, 6, result))
                billingListener.onBillingSetupFinished(result)
            } else if (client.clientState == 3) {
                zzb.zzk(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                val result = com.android.billingclient.api.b_2.l
                client.logFailure(BillingLogs.failure(38, 6, result))
                billingListener.onBillingSetupFinished(result)
            } else {
                // clientState becomes 1 before binding. Every failure path below resets it to 0,
                // so a later call tries the bind again instead of taking the already-connecting
                // branch.
                client.clientState = 1
                zzb.zzj("BillingClient", "Starting in-app billing setup.")
                client.serviceConnection = BillingServiceConnection(client, billingListener)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                val services: List<ResolveInfo>? =
                    client.applicationContext.packageManager.queryIntentServices(intent, 0)
                if (services != null && services.isNotEmpty()) {
                    val serviceInfo: ServiceInfo? = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        // Only a service resolved inside com.android.vending is bound. Any other
                        // resolved package is logged and treated as unavailable.
                        if ("com.android.vending" == packageName && name != null) {
                            val componentName = ComponentName(packageName, name)
                            val bindIntent = Intent(intent)
                            bindIntent.component = componentName
                            bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion)
                            // The flag 1 is Context.BIND_AUTO_CREATE. After a successful bind, the
                            // setup result arrives later through BillingServiceConnection, so this
                            // returns without calling the listener.
                            if (client.applicationContext.bindService(bindIntent, client.serviceConnection, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.")
                                return
                            }
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.")
                            reason = 39
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.")
                            reason = 40
                        }
                    }
                } else {
                    reason = 41
                }
                client.clientState = 0
                zzb.zzj("BillingClient", "Billing service unavailable on device.")
                val result = com.android.billingclient.api.b_2.c
                client.logFailure(BillingLogs.failure(reason, 6, result))
                billingListener.onBillingSetupFinished(result)
            }
        }
    }

    fun restorePurchases(itemQueryFailedListener: Function3<Boolean, String?, Purchase?, Unit>) {
        // This always queries the store, because forceRefresh is true, and checks only lifetime
        // ids.
        queryPurchases(
            true,
            RestoreFallbackCallback(
                itemQueryFailedListener
            ),
            *getAllLifetimeIds().toTypedArray()
        )
    }

    fun queryPurchases(
        forceRefresh: Boolean,
        itemInAppQueryListener: Function3<Boolean, String?, Purchase?, Unit>,
        vararg ids: String,
    ) {
        val client = billingClient
        if (client != null && client.isReady()) {
            // Without forceRefresh, a non-empty cached inAppPurchases is searched locally. A null
            // or empty cache goes to the store.
            if (!forceRefresh) {
                val purchases = inAppPurchases
                if (!(purchases == null || purchases.isEmpty())) {
                    searchPurchasesBySku(
                        purchases,
                        { success, productId, purchase ->
                            if (success) {
                                savePurchaseTime(this, purchase)
                            }
                            itemInAppQueryListener.invoke(success, productId, purchase)
                        },
                        *ids
                    )
                    return
                }
            }
            // The query path follows isBillingAvailable, the same test that decides how cached
            // purchases are matched.
            if (isBillingAvailable()) {
                val queryBuilder = QueryPurchasesParams.Builder()
                queryBuilder.productType = "inapp"
                val queryParams: QueryPurchasesParams = queryBuilder.build()
                billingClient?.queryPurchasesAsync(
                    queryParams.productType,
                    com.connectsdk.service.webos.lgcast.remotecamera.api.a_2(
                        this, 1, ids, itemInAppQueryListener
                    )
                )
            } else {
                billingClient?.queryPurchasesAsync(
                    "inapp",
                    PurchaseQueryCallback(this, 1, ids, itemInAppQueryListener)
                )
            }
            return
        }
        // A missing or not-ready client reports failure synchronously.
        itemInAppQueryListener.invoke(false, null, null)
    }

    fun checkSubscriptions(result: Function2<Boolean, Purchase?, Unit>) {
        val client = billingClient
        if (client != null && client.isReady()) {
            val purchases = subsPurchases
            // Only null triggers a store query here. An empty cached list is searched, finds
            // nothing, and falls through to the lifetime check below.
            if (purchases == null) {
                if (isBillingAvailable()) {
                    val queryBuilder = QueryPurchasesParams.Builder()
                    queryBuilder.productType = "subs"
                    val queryParams: QueryPurchasesParams = queryBuilder.build()
                    billingClient?.queryPurchasesAsync(
                        queryParams.productType,
                        ReceiverCallback(8, this, result)
                    )
                } else {
                    billingClient?.queryPurchasesAsync(
                        "subs",
                        MultiCallback(9, this, result)
                    )
                }
            } else {
                // The match runs against every known subscription id, not only those of the
                // current placement.
                searchPurchases(purchases, { success, purchase, _ ->
                    if (success) {
                        savePurchaseTime(this, purchase)
                        result.invoke(true, purchase)
                    } else {
                        // When no subscription matches, lifetime in-app purchases are checked,
                        // using the cached in-app list when it is non-empty.
                        queryPurchases(
                            false,
                            RestoreFallbackCallback2(result),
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
        // A null or not-ready client returns false. Callers use the result to choose
        // product-details calls over sku-details calls, and each call writes a log entry.
        val client = billingClient
        if (client != null) {
            val result: BillingResult
            if (!client.isReady()) {
                result = com.android.billingclient.api.b_2.l
                if (result.responseCode != 0) {
                    client.logFailure(BillingLogs.failure(2, 5, result))
                } else {
                    client.logSuccess(BillingLogs.success(5))
                }
            } else {
                result = if (client.productDetailsSupported) {
                    com.android.billingclient.api.b_2.k
                } else {
                    com.android.billingclient.api.b_2.q
                }
                if (result.responseCode != 0) {
                    // The payload stays null if building it throws, and the null is still passed
                    // to logFailure.
                    var failurePayload: zzga? = null
                    try {
                        val payloadBuilder: zzfz = zzga.zzy()
                        val resultBuilder: zzgg = zzgk.zzy()
                        resultBuilder.zzn(result.responseCode)
                        resultBuilder.zzm(result.debugMessage)
                        resultBuilder.zzo(20)
                        payloadBuilder.zzl(resultBuilder)
                        payloadBuilder.zzn(5)
                        val featureBuilder: zzgz = zzhb.zzy()
                        featureBuilder.zzl(10)
                        payloadBuilder.zzm(featureBuilder.zzf() as zzhb)
                        failurePayload = payloadBuilder.zzf() as zzga
                    } catch (e: Exception) {
                        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                    }
                    client.logFailure(failurePayload)
                } else {
                    var successPayload: zzge? = null
                    try {
                        val payloadBuilder: zzgd = zzge.zzy()
                        payloadBuilder.zzm(5)
                        val featureBuilder: zzgz = zzhb.zzy()
                        featureBuilder.zzl(10)
                        payloadBuilder.zzl(featureBuilder.zzf() as zzhb)
                        successPayload = payloadBuilder.zzf() as zzge
                    } catch (e: Exception) {
                        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                    }
                    client.logSuccess(successPayload)
                }
            }
            if (result.responseCode == 0) {
                return true
            }
        }
        return false
    }

    fun checkSubscriptionPurchase(
        id: String,
        forceRefresh: Boolean,
        itemQuerySucceeded: Function2<Boolean, Purchase?, Unit>,
    ) {
        val client = billingClient
        if (client != null && client.isReady()) {
            if (!forceRefresh) {
                val purchases = subsPurchases
                // Unlike checkSubscriptions, an empty cached list here goes to the store.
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
                val queryBuilder = QueryPurchasesParams.Builder()
                queryBuilder.productType = "subs"
                val queryParams: QueryPurchasesParams = queryBuilder.build()
                billingClient?.queryPurchasesAsync(
                    queryParams.productType,
                    com.connectsdk.service.webos.lgcast.remotecamera.api.a_2(
                        this, 2, id, itemQuerySucceeded
                    )
                )
            } else {
                billingClient!!.queryPurchasesAsync(
                    "subs",
                    PurchaseQueryCallback(this, 2, id, itemQuerySucceeded)
                )
            }
            return
        }
        itemQuerySucceeded.invoke(false, null)
    }
}
