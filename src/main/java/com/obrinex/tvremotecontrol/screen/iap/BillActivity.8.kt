package com.obrinex.tvremotecontrol.screen.iap

import android.annotation.SuppressLint
import android.os.Handler
import analytics.Analytics
import app.binding.CountdownIapBinding
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import paywall.hideLoadingBilling
import extensions.makeInvisible
import extensions.setOnClickAction
import extensions.showView
import app.remoteconfig.BillingManager
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
@SuppressLint("UseSwitchCompatOrMaterialCode")
class BillActivity : BaseActivity() {

    var isPurchasing = false

    // Options tombol package yang dipilih
    val firstPlan: Int
    val planTypeTwo: Int
    /**
     * selectedPlan is compared with firstPlan, planTypeTwo and this value to decide what Continue
     * buys.
     */
    val defaultSelection: Int

    // Data
    val billingHelper: Lazy<BillingManager>
    /**
     * Positions 0, 1 and 2 back the first, second and third plan buttons; single-button layouts
     * pick the highlighted entry instead.
     */
    val iapConfigs: ArrayList<IapConfig>
    var paywallSource: String? = null
    var couponCode: String? = null

    val onboardingPaywallType: String
    val appOpenPaywallType: String
    val inAppPaywallType: String

    /**
     * Compared with the three paywall type strings to choose the analytics event name; a key
     * matching none logs nothing.
     */
    var currentPaywallKey: String? = null

    // Lựa chọn package
    var selectedPlan: Int = 0

    var isBillingReady = false
    @JvmField
    var handler: Handler? = null

    // Binding IAP
    var binding2: ViewBinding? = null
    var isCountdownRunning = false
    var hasShownAd = false
    /**
     * When false, plan buttons and Continue ignore taps; reload, close, terms, privacy and
     * view-all controls are not gated by it.
     */
    var isClickEnabled = true

    /**
     * Wires listeners for whichever paywall layout getPaywallBinding() returns; only the matching
     * branch runs, and nothing is wired while binding2 is null.
     */
    fun bindPaywallActions() {
        if (binding2 == null) return
        when (val binding = getPaywallBinding()) {
            is CountdownIapBinding -> {
                // Paywall Countdown
                binding.apply {
                    // Reload is not gated by isClickEnabled or the config list, so it can retry
                    // after a failed load.
                    loadFailBinding.btnReload.setTouchCancel {
                        loadAndShowOffer(this@BillActivity)
                    }
                    btnStart.setOnClickAction {
                        // Logged before the guard, so the event fires even when the tap is then
                        // ignored.
                        analyticsLogEvent("PaywallFSale01_Continue_Clicked")
                        if (isClickEnabled.not() || iapConfigs.isEmpty()) return@setOnClickAction
                        // Clears every pending callback and message on the handler before the
                        // purchase starts, then marks the countdown as running.
                        getHandler().removeCallbacksAndMessages(null)
                        isCountdownRunning = true
                        // Only the first config is used here. "sub" starts a purchase by product
                        // id, "lifetime" loads product details instead, and any other type does
                        // nothing.
                        val domainItemIAP = iapConfigs[0]
                        val type = domainItemIAP.type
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
                    layoutLoadFail.btnReload.setTouchCancel { loadAndShowOffer(this@BillActivity) }

                    btnToggleTrial.setOnClickAction {
                        if (isClickEnabled.not()) return@setOnClickAction
                        when (currentPaywallKey) {
                            onboardingPaywallType -> analyticsLogEvent("PaywallOnboarding2_Switch_Clicked")
                            inAppPaywallType -> analyticsLogEvent("PaywallInApp2_Switch_Clicked")
                            appOpenPaywallType -> analyticsLogEvent("PaywallAppOpen2_Switch_Clicked")
                        }
                        // The switch is flipped from the row button, and its new state picks the
                        // visible second button: trial on shows btnIap2Trial and selects through
                        // updatePaywallViews, the same as tapping it; off restores btnIap2 and
                        // falls back to updateFirstPlanUi.
                        freeTrialSwitch.isChecked = freeTrialSwitch.isChecked.not()
                        val trialOn = freeTrialSwitch.isChecked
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

                    btnContinue.setTouchCancel {
                        if (isClickEnabled.not()) return@setTouchCancel
                        // Runs before the plan checks, so it happens even when a size check then
                        // ignores the tap.
                        hideLoadingBilling()
                        // Branches are matched top to bottom against runtime values, so if
                        // firstPlan, planTypeTwo and defaultSelection ever share a value only the
                        // earlier branch runs; a selectedPlan matching none of them makes the tap
                        // do nothing.
                        when (selectedPlan) {
                            firstPlan -> {
                                logFirstPackClick(this@BillActivity)
                                // This layout buys by the ids held on the shared BillingManager,
                                // created here on first use, not by the productID in iapConfigs;
                                // the size checks below still gate on iapConfigs.
                                if (BillingManager.instance == null) {
                                    BillingManager.instance = BillingManager()
                                }
                                purchaseProduct(this@BillActivity, BillingManager.instance!!.onboardingYearlyId)
                            }

                            planTypeTwo -> {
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
                    loadFailBinding.btnReload.setTouchCancel { loadAndShowOffer(this@BillActivity) }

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

                    btnContinue.setTouchCancel {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling()
                        when (selectedPlan) {
                            firstPlan -> {
                                // Each index is read only after its size check, so a short config
                                // list never indexes out of range.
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

            is IapDealBinding -> {
                binding.apply {
                    layoutLoadFailIap.btnReload.setTouchCancel { loadAndShowOffer(this@BillActivity) }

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

                    btnContinue.setTouchCancel {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling()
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
                binding.apply {
                    layoutLoadFailIap.btnReload.setTouchCancel { loadAndShowOffer(this@BillActivity) }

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

                    btnContinue.setTouchCancel {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling()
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
                    layoutLoadFailIap.btnReload.setTouchCancel { loadAndShowOffer(this@BillActivity) }

                    icExit.setTouchCancel {
                        analyticsLogEvent("IAP_X_Clicked")
                        // Both the X and Continue with ads close via handlePaywallClose(true);
                        // only the X logs an event.
                        handlePaywallClose(true)
                    }
                    tvTerm.setTouchCancel {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/terms-conditions/remote-tv-android")
                    }

                    tvPrivacy.setTouchCancel {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/privacy-policy/remote-tv-android")
                    }

                    btnContinueWithAds.setTouchCancel { handlePaywallClose(true) }

                    btnContinue.setTouchCancel {
                        if (isClickEnabled.not() || iapConfigs.isEmpty()) return@setTouchCancel
                        hideLoadingBilling()
                        logFirstPackClick(this@BillActivity)
                        // Ưu tiên gói đang highlight; nếu không có thì fallback index 0
                        val domainItemIAP = iapConfigs.firstOrNull { it.isHighLight } ?: iapConfigs[0]
                        val type = domainItemIAP.type
                        val productID = domainItemIAP.productID

                        // With no product id there is nothing to buy, so the load status is shown
                        // instead of starting a purchase.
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
                    loadFailIap.btnReload.setTouchCancel { loadAndShowOffer(this@BillActivity) }

                    icExit.setTouchCancel {
                        analyticsLogEvent("IAP_X_Clicked")
                        handlePaywallClose(true)
                    }
                    tvTerm.setTouchCancel {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/terms-conditions/remote-tv-android")
                    }

                    tvPrivacy.setTouchCancel {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/privacy-policy/remote-tv-android")
                    }

                    tvTermAll.setTouchCancel {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/terms-conditions/remote-tv-android")
                    }

                    tvPrivacyAll.setTouchCancel {
                        openUrlInBrowser(this@BillActivity, "https://sites.example/policy/privacy-policy/remote-tv-android")
                    }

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

                    // The view-all panel opens from tvViewAllPlan and hides from closeViewAll or a
                    // tap on layoutViewAll; layoutMainAllPlan gets an empty handler so taps there
                    // do nothing.
                    tvViewAllPlan.setOnClickAction(ShowViewAllClickListener(this))
                    closeViewAll.setOnClickAction(HideViewAllClickListener(this))
                    layoutViewAll.setOnClickAction(HideViewAllAltClickListener(this))
                    layoutMainAllPlan.setOnClickAction(NoOpClickListener)

                    btnContinue.setTouchCancel {
                        if (isClickEnabled.not() || iapConfigs.isEmpty()) return@setTouchCancel
                        hideLoadingBilling()
                        // Here the event is logged after the guard, so ignored taps are not
                        // counted.
                        when (currentPaywallKey) {
                            onboardingPaywallType -> analyticsLogEvent("PaywallOnboarding11_Pack_Clicked")
                            inAppPaywallType -> analyticsLogEvent("PaywallInApp11_Pack_Clicked")
                            appOpenPaywallType -> analyticsLogEvent("PaywallAppOpen11_Pack_Clicked")
                        }
                        // Same rule as the dialog: btnContinue buys the highlighted config, while
                        // btnContinueAll below buys by selectedPlan.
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
                    // Buys from the view-all panel by position: firstPlan, planTypeTwo and
                    // defaultSelection read iapConfigs[0], [1] and [2]; a failed size check
                    // ignores the tap, e.g. with two configs the third plan does nothing.
                    btnContinueAll.setTouchCancel {
                        if (isClickEnabled.not()) return@setTouchCancel
                        hideLoadingBilling()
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

    companion object {
        @JvmField
        val IAP_SCREEN_TYPE: Int
        /**
         * Stateless, so one shared instance serves every layout.
         */
        private val NoOpClickListener: (android.view.View) -> Unit = {}
    }

    /**
     * Holds the sale binding so it can show layoutViewAll.
     */
    private class ShowViewAllClickListener(private val binding: IapSaleBinding) : (android.view.View) -> Unit {
        override fun invoke(view: android.view.View) {
            binding.layoutViewAll.showView()
        }
    }

    private class HideViewAllClickListener(private val binding: IapSaleBinding) : (android.view.View) -> Unit {
        override fun invoke(view: android.view.View) {
            binding.layoutViewAll.makeInvisible()
        }
    }

    /**
     * Same effect as HideViewAllClickListener; this one is attached to layoutViewAll.
     */
    private class HideViewAllAltClickListener(private val binding: IapSaleBinding) : (android.view.View) -> Unit {
        override fun invoke(view: android.view.View) {
            binding.layoutViewAll.makeInvisible()
        }
    }
}
