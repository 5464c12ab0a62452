package com.obrinex.tvremotecontrol.screen.iap

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import analytics.Analytics
import base.BaseActivity
import app.binding.BillBinding
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import app.paywall2.PaywallCallbackRunnable
import app.remote.view.hideView
import app.remote.view.showView
import app.remoteconfig.BillingManager
import app.remoteconfig.NetworkUtils
import com.obrinex.tvremotecontrol.R

/**
 * Hosts one of several paywall layouts, held in paywallBinding, and tracks which plan is picked,
 * how billing is set up and how the screen is left.
 */
class BillActivity : BaseActivity() {

    companion object {
        private const val PAYWALL_VARIANT_SPECIAL = "special"
        private const val PAYWALL_VARIANT_ONBOARDING = "onboarding"
        private const val PAYWALL_VARIANT_INAPP = "inapp"
        private const val PAYWALL_VARIANT_APP_OPEN = "app_open"
        /**
         * Divisor for turning a millisecond difference into whole seconds; integer division drops
         * the remainder.
         */
        private const val MILLISECONDS_TO_SECONDS = 1000L
        const val PREFS_PAYWALL_HOW_TRIAL = "PREFS_PAYWALL_HOW_TRIAL"
    }

    lateinit var paywallBinding: ViewBinding
    lateinit var rootPaywall: ViewBinding
    var isPurchasing = false
    var showPrices = true
    var lastClickTime: Long = 0
    var lastUpdateTime: Long = 0
    val defaultSelection = 3
    /**
     * Lazy, so the Handler is only built on first use; it is bound to the main looper, so posted
     * work runs on the UI thread.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }
    var isRestoring = false
    var brandName: String = ""
    /**
     * Plans are numbered from 1; every layout starts with plan 3 selected.
     */
    var selectedPlan = defaultSelection
    var paywallSource: String = ""
    var planDuration: String = ""
    /**
     * -1 matches no variant; only the value 3 switches the layouts into upfront mode.
     */
    var offerVariant: Int = -1
    var monthPrice3Text: SpannableString? = null
    /**
     * Lazy because getString needs the activity's resources, which are not available while the
     * field initializers run.
     */
    val onboardingPaywallType by lazy { getString(R.string.paywall_onboarding) }
    val inAppPaywallType by lazy { getString(R.string.paywall_inapp) }
    val flashSaleKey by lazy { getString(R.string.paywall_special) }
    var currentPaywallKey: String = ""
    var isBillingReady = false
    var hasShownAd = false
    /**
     * Only the value 3 is checked, and then plan 3's subtitle is blanked; -1 leaves every subtitle
     * shown.
     */
    var hiddenSubtitlePlan: Int = -1

    /**
     * Resets the selection to plan 3 and redraws the plan buttons of the current layout to match.
     * An IapDialogBinding, or any other type not listed, leaves the views untouched.
     */
    fun updatePaywallViews() {
        when (paywallBinding) {
            is IapOfferBinding -> {
                val binding = paywallBinding as IapOfferBinding
                selectedPlan = defaultSelection
                binding.btnIap2.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                binding.btnIap1.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                // This layout marks its trial button as selected rather than a third plan button.
                binding.btnIap2Trial.setBackgroundResource(R.drawable.bg_selected_iap_offer_1st)
                binding.ratioIap2Trial.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                binding.ratioIap1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap))
                binding.ratioIap2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap))
                binding.continueText.text = getString(R.string.days_free_trial, planDuration)
                binding.contentOptionOffer.text = Html.fromHtml(getString(R.string.auto_renew_cancel_anytime_if_not_satisfied), Html.FROM_HTML_MODE_COMPACT)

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
                // A null tint lets plan 3 show its own background, while the unselected plans are
                // tinted dark.
                binding.btnIap3.backgroundTintList = null
                binding.ratioIap3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_circle_iap))
                binding.ratioIap1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap_7))
                binding.ratioIap2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselect_circle_iap_7))

                val isUpfrontMode = offerVariant == 3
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
                // Only the selected plan's sale background stays visible.
                binding.bgSale3.showView()
                binding.txtBestDeal2.hideView()
                val isUpfrontMode = offerVariant == 3
                // Here the texts are swapped compared with the other layouts: upfront mode shows
                // the price text, and the normal mode shows the auto-renew notice.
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
     * Logs close events for the current source and layout, then leaves in this order: the trial
     * screen when restoring with billing ready, then an interstitial ad on a back press after an
     * ad was shown, otherwise the loading state is dismissed and the screen exits.
     */
    fun handlePaywallClose(fromBack: Boolean) {
        when (paywallSource) {
            PAYWALL_VARIANT_SPECIAL -> {
                (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallSpecial_Close_Clicked")
            }
            PAYWALL_VARIANT_ONBOARDING -> {
                // The binding may not be set yet if the screen is closed early. Reading a lateinit
                // field before assignment throws, so these branches log nothing in that case.
                if (::paywallBinding.isInitialized) {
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
                if (::paywallBinding.isInitialized) {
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
            PAYWALL_VARIANT_APP_OPEN -> {
                if (::paywallBinding.isInitialized) {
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

        // This runs in addition to the event for the source above, so closing a flash-sale paywall
        // can log two events.
        if (currentPaywallKey == flashSaleKey) {
            (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEvent("PaywallFSale01_Close_Clicked")
        }

        // Time on screen is only reported for the close button, not for a back press. Example:
        // 12,750 ms since lastUpdateTime is logged as 12 seconds.
        if (!fromBack) {
            val secondsPaywallVisible = (System.currentTimeMillis() - lastUpdateTime) / MILLISECONDS_TO_SECONDS
            when (currentPaywallKey) {
                onboardingPaywallType -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEventWithValue("Paywall3Goi_OB_Pack_Param", "Time_Close_Paywall_3Goi", secondsPaywallVisible)
                inAppPaywallType -> (Analytics.instance ?: Analytics().also { Analytics.instance = it }).logEventWithValue("Paywall3Goi_inapp_Pack_Param", "Time_Close_Paywall_3Goi", secondsPaywallVisible)
            }
        }

        if (isRestoring && isBillingReady) {
            val restoreIntent = Intent(this, HowTrialPaywallActivity::class.java).apply {
                putExtra("PREFS_BRAND_REMOTE", brandName)
            }
            // 1999 is the request code the result for this launch comes back with.
            startActivityForResult(restoreIntent, 1999, null)
        } else if (hasShownAd && fromBack) {
            showInterAdLoading()
        } else {
            dismissLoadingAndExit()
        }
    }

    /**
     * Starts billing and shows the loading overlay while prices load. Offline, it hides the
     * overlay and marks prices as not shown.
     */
    fun setupPaywallAds(isAdLocationOne: Boolean) {
        // This runs before the connectivity check, so it happens even when offline.
        getFeatureFlags()
        if (NetworkUtils.isOnline(this)) {
            (binding as BillBinding).layoutLoading.visibility = View.VISIBLE
            // The ad-location flag replaces the paywall source with a fixed key for the billing
            // setup.
            val finalSource = if (isAdLocationOne) "PREFS_PAYWALL_TOGGLE_TRIAL" else paywallSource
            // A trial key is only passed while restoring; otherwise it is null.
            val ketTrial = if (isRestoring) PREFS_PAYWALL_HOW_TRIAL else null
            (BillingManager.instance ?: BillingManager().also { BillingManager.instance = it })
                .initializeBilling(this.application, this, finalSource, ketTrial) { isReady: Boolean ->
                    this@BillActivity.runOnUiThread(PaywallCallbackRunnable(this@BillActivity, isReady, 0))
                }
        } else {
            (binding as BillBinding).layoutLoading.visibility = View.GONE
            showPrices = false
            showLoadStatus(false)
            // Set together with showPrices = false when there is no network.
            isPurchasing = true
        }
    }


}
