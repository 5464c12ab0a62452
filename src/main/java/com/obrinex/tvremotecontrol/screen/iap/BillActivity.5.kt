package com.obrinex.tvremotecontrol.screen.iap

import android.text.Html
import android.view.View
import base.BaseActivity
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import databinding.ActivityBillBinding
import app.binding.CountdownIapBinding
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import paywall.formatMonthlyPrice
import paywall.periodText
import paywall.periodUpText
import text2.StringMatcher

/**
 * Paywall screen. The binding returned by getPaywallBinding decides which layout
 * updatePurchaseViews fills; the purchase and load flags are kept on this instance.
 */
class BillActivity : BaseActivity<ActivityBillBinding>() {
    var lastPeriodText: String = ""
    var priceText: String = ""
    var adLoaded = false
    /**
     * Read by every layout branch of updatePurchaseViews except the sale one. It must be assigned
     * before that call, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var planDuration: String
    var isClickEnabled = true
    var isPurchased = false
    var isRestored = false
    var isLoaded = false
    var isFirstShow = true
    /**
     * Read here only when isLoaded is true, so it has to be assigned no later than isLoaded is
     * set.
     */
    lateinit var couponCode: String

    companion object {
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
            // Only these six binding types are handled; any other binding leaves every view
            // untouched. A planType outside 1 to 3 skips the per-plan texts but still refreshes
            // the description when isLoaded is true.
            when (activity.getPaywallBinding()) {
                is CountdownIapBinding -> {
                    val countdownBinding = activity.getPaywallBinding() as CountdownIapBinding
                    // This layout has a single description view and ignores planType, so when
                    // several plans are filled, the last call decides what is shown.
                    countdownBinding.tvDesIap.text = activity.getString(
                        R.string.txt_description_iap_flash_sale,
                        activity.planDuration,
                        price,
                        periodText(activity, config.time)
                    )
                }
                is IapDialogBinding -> {
                    val dialogBinding = activity.getPaywallBinding() as IapDialogBinding
                    // Also ignores planType: each call overwrites the same title, period and price
                    // views.
                    dialogBinding.tvTimePlan.text = activity.getString(R.string._3_day_free_trial, activity.planDuration)
                    dialogBinding.tvTimePrice.text = activity.getString(R.string.per_s, periodText(activity, config.time))
                    dialogBinding.tvPrice.text = price
                    dialogBinding.txtContinue.text = activity.getString(R.string.start_free_trial)
                    if (activity.isLoaded) {
                        // String.lowercase() uses the invariant locale, so the coupon reads the
                        // same whatever the device language. The normalized second resource string
                        // is appended after the formatted first part.
                        val partTrans =  StringMatcher.normalize(activity.getString(R.string.des_iap_2)).toString()
                        (activity.getBinding() as ActivityBillBinding).tvDescription.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }

                is IapDealBinding -> {
                    val dealBinding = activity.getPaywallBinding() as IapDealBinding
                    when (planType) {
                        1 -> {
                            // The trial title and description carry the price, which is why the
                            // slot's own price view is hidden below.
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
                                // txtContentOptionOffer is one view shared by all three slots, so
                                // the last slot filled with showCancelNote set supplies the note.
                                // Flag 0 is FROM_HTML_MODE_LEGACY, which lets the resource string
                                // carry HTML markup; this two-argument overload needs API 24.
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
                                // In this layout only slots 2 and 3 call a plan UI updater when
                                // the note is shown; slot 1 does not.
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
                                activity.updateThirdPlanUi()
                            }
                        }
                    }
                    // Placed after the slot switch, so the description is refreshed for any
                    // planType once isLoaded is true.
                    if (activity.isLoaded) {
                        val partTrans =  StringMatcher.normalize(activity.getString(R.string.des_iap_2)).toString()
                        (activity.getBinding() as ActivityBillBinding).tvDescription.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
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
                                // In this layout the cancel note replaces the continue button
                                // text, again one view shared by all slots.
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
                                // As in the deal layout, only slots 2 and 3 call a plan UI
                                // updater.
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
                                activity.updateThirdPlanUi()
                            }
                        }
                    }
                    if (activity.isLoaded) {
                        val partTrans =  StringMatcher.normalize(activity.getString(R.string.des_iap_2)).toString()
                        (activity.getBinding() as ActivityBillBinding).tvDescription.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }
                is IapSaleBinding ->{
                    val saleBinding = activity.getPaywallBinding() as IapSaleBinding
                    when (planType) {
                        1 -> {
                            // The monthly figure is used only when config.time equals "year"
                            // exactly, case included, and formatMonthlyPrice returns a non-empty
                            // string; otherwise the full price is shown per period.
                            val monthlyText = formatMonthlyPrice(priceValue, currency)
                            if (config.time == "year" && monthlyText.isNotEmpty()) {
                                saleBinding.priceOnMonth1.text =
                                    "$monthlyText/${activity.getString(R.string.month)}"
                            } else {
                                saleBinding.priceOnMonth1.text = "${price}/${periodText(activity, config.time)}"
                            }
                            saleBinding.time1.text = periodUpText(activity, config.time)
                            // The full price stays visible next to the per-month figure.
                            saleBinding.priceOrigin1.text = price
                            if (showCancelNote) {
                                // Unlike the other per-slot layouts, the sale layout also calls
                                // the first-plan updater for slot 1.
                                activity.updateFirstPlanUi()
                            }
                        }
                        2 -> {
                            // Same rule as slot 1: the monthly text only for a "year" plan with a
                            // non-empty formatted value.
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
                                activity.updateThirdPlanUi()
                            }
                        }
                    }
                    if (activity.isLoaded) {
                        val partTrans =  StringMatcher.normalize(activity.getString(R.string.des_iap_2)).toString()
                        (activity.getBinding() as ActivityBillBinding).tvDescription.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }
                is IapOfferBinding2 -> {
                    // Filled the same way as the deal layout, including the shared note view and
                    // the updaters for slots 2 and 3 only.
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
                                activity.updateThirdPlanUi()
                            }
                        }
                    }

                    // Same description refresh as the other layouts, reached for any planType once
                    // isLoaded is true.
                    if (activity.isLoaded) {
                        val partTrans =  StringMatcher.normalize(activity.getString(R.string.des_iap_2)).toString()
                        (activity.getBinding() as ActivityBillBinding).tvDescription.text = activity.getString(R.string.des_iap_1, activity.planDuration, activity.couponCode.lowercase()) + partTrans
                    }
                }
            }
        }
    }
}
