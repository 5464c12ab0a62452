package com.obrinex.tvremotecontrol.screen.iap

import android.os.Handler
import android.text.SpannableString
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding.CountdownIapBinding
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import app.paywall.firstFullAccessText
import app.paywall.formatMonthlyPrice
import app.paywall.periodLabel
import app.paywall.periodText
import app.paywall.periodUpText
import app.remote.view.hideView
import app.remote.view.makeInvisible
import app.remote.view.showView
import base.BaseActivity
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig

class BillActivity : BaseActivity() {

    var isPurchased = false
    var isBillingReady = false
    var isRestored = false
    var handler: Handler? = null
    var isCountdownRunning = false
    var countdownTime = 0L
    var mainBinding: ViewBinding? = null
    var popupBinding: ViewBinding? = null
    var isFlashSale = false
    /**
     * This holds the price in micros, as the name states. It is kept separately from
     * renewPriceAmountMicros.
     */
    var priceAmountMicros = 0L
    var renewPriceAmountMicros = 0L
    var isOfferShown = false
    var selectedIndex = 0
    var previousIndex = 0
    var isLoading = false
    var isDestroyed = false
    var isTrial = false
    var startTime = 0L
    var isFirstOpen = true
    var productId = ""
    var canShowAds = true
    var offerToken = ""

    // Plan slot indexes used by the paywall layouts
    val plan1 = 1
    val plan2 = 2
    val plan3 = 3

    /**
     * The list is created on first access.
     */
    val skuList by lazy { ArrayList<String>() }
    val productDetailsList = ArrayList<Any>()
    /**
     * "inapp" is the Play Billing product type string for one-time products.
     */
    var productType = "inapp"
    /**
     * trialDays is kept as text, not as a number.
     */
    var trialDays = "3"
    var priceCurrencyCode = ""
    var renewPriceCurrencyCode = ""
    val sourceOnboard = "ONBOARD"
    val sourceAppOpen = "APP_OPEN"
    val sourceInapp = "INAPP"
    val sourceSpecial = "SPECIAL"
    val sourceFlashSale = "FLASH_SALE"
    /**
     * This starts equal to sourceInapp.
     */
    var currentSource = "INAPP"
    /**
     * The set drops duplicate product ids and keeps them in insertion order.
     */
    val purchasedProductIds by lazy { LinkedHashSet<String>() }
    /**
     * This starts at 1, the same value as plan1.
     */
    var selectedPlanIndex = 1
    var priceText = ""
    /**
     * These are written to the offer content view only for the slot whose isOffer flag is set. An
     * empty SpannableString until assigned clears that view.
     */
    var contentOption1 = SpannableString("")
    var contentOption2 = SpannableString("")
    var contentOption3 = SpannableString("")
    var isFirstResume = true

    companion object {
        const val NONE = 0

        // Shows a one-time (lifetime) price in the given plan slot of the current paywall layout.
        @JvmStatic
        fun BillActivity.applyPlanPrice(
            price: String,
            isOffer: Boolean,
            planType: Int
        ) {
            // Each branch casts a fresh L0() call, so L0() must keep returning the binding type
            // that was matched here. An unmatched binding type changes nothing.
            when (val bindingA = L0()) {
                is CountdownIapBinding -> {
                    // As with subscriptions, the countdown layout ignores planType and isOffer, so
                    // the last call wins.
                    val binding = L0() as CountdownIapBinding
                    binding.btnStart.text = getString(R.string._continue)
                    binding.tvDesIap.text = price + " " + getString(R.string.one_time_payment)
                }

                is IapScreenBinding -> {
                    val binding = L0() as IapScreenBinding
                    // A planType outside 1..3 matches no branch, and this layout is left as it
                    // was.
                    when (planType) {
                        // Slot 1 does not read isOffer here, so a lifetime offer in slot 1 gets no
                        // extra call.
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
                                // H0() is reached only for slot 2 with isOffer set. I0() is the
                                // slot 3 counterpart.
                                H0()
                            }
                        }

                        3 -> {
                            binding.txtPriceIap3.text = price
                            binding.txtTitleIap3.text = getString(R.string.life_time)
                            binding.txtDescriptionIap3.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            if (isOffer) {
                                I0()
                            }
                        }
                    }
                }

                is IapDealBinding -> {
                    val binding = L0() as IapDealBinding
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
                                H0()
                            }
                        }

                        3 -> {
                            binding.txtPriceIap3.text = price
                            binding.txtTitleIap3.text = getString(R.string.life_time)
                            binding.txtDescriptionIap3.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            if (isOffer) {
                                I0()
                            }
                        }
                    }
                }

                is IapOfferBinding2 -> {
                    val binding = L0() as IapOfferBinding2
                    when (planType) {
                        1 -> {
                            // As in the other slot layouts, a lifetime price in slot 1 hides
                            // layoutDeal1, even in this layout, where applyPlanDetails can show
                            // it.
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
                                H0()
                            }
                        }

                        3 -> {
                            binding.txtPriceIap3.text = price
                            binding.txtTitleIap3.text = getString(R.string.life_time)
                            binding.txtDescriptionIap3.text = getString(R.string.one_time_payment)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            if (isOffer) {
                                I0()
                            }
                        }
                    }
                }

                is IapDialogBinding -> {
                    val binding = L0() as IapDialogBinding
                    binding.tv2.text = getString(R.string.get_the_most)
                    binding.tvTimePlan.text = getString(R.string.life_time)
                    binding.tvCancel.makeInvisible()
                    // After this, tvTimePrice stays hidden until other code shows it again.
                    // applyPlanDetails only rewrites its text.
                    binding.tvTimePrice.hideView()
                    binding.txtContinue.text = getString(R.string.one_time_payment)
                    binding.tvPrice.text = price
                }

                is IapSaleBinding -> {
                    // Here a lifetime price goes into priceOrigin, and the number view of the slot
                    // is made invisible. The lifetime view is shown in its place.
                    val binding = L0() as IapSaleBinding
                    when (planType) {
                        1 -> {
                            binding.time1.text = getString(R.string.life_time)
                            // The per-period row is cleared because a one-time price has no
                            // period. priceOrigin1 carries the whole price.
                            binding.priceOnMonth1.text = ""
                            binding.priceOrigin1.text = price
                            binding.number1.makeInvisible()
                            // lifetime1 is made visible but never hidden in this file. Applying
                            // subscription details to the same slot later leaves it shown.
                            binding.lifetime1.visibility = View.VISIBLE
                            if (isOffer) {
                                // In this layout slot 1 calls G0() when isOffer is set. Slot 1 in
                                // IapScreen, IapDeal and IapOffer2 never reacts to isOffer.
                                G0()
                            }
                        }

                        2 -> {
                            binding.number2.makeInvisible()
                            binding.time2.text = getString(R.string.life_time)
                            binding.priceOnMonth2.text = ""
                            binding.priceOrigin2.text = price
                            binding.lifetime2.visibility = View.VISIBLE
                            if (isOffer) {
                                H0()
                            }
                        }

                        3 -> {
                            binding.number3.makeInvisible()
                            binding.time3.text = getString(R.string.life_time)
                            binding.priceOnMonth3.text = ""
                            binding.priceOrigin3.text = price
                            binding.lifetime3.visibility = View.VISIBLE
                            if (isOffer) {
                                I0()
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
            val bindingA = L0()
            // Each branch calls L0() a second time and casts the result. This assumes the second
            // call returns the same binding type that the when matched, otherwise the cast throws
            // ClassCastException. A binding of any other type leaves the screen unchanged.
            when (bindingA) {
                is CountdownIapBinding -> {
                    // The countdown layout has a single price line, so planType and isOffer are
                    // not read. Whichever slot is applied last decides the text.
                    val binding = L0() as CountdownIapBinding
                    binding.btnStart.text = getString(R.string._continue)
                    binding.tvDesIap.text =
                        getString(
                            R.string.txt_description_iap_flash_sale_notrial,
                            priceFormat,
                            periodText(this, planEnum.time)
                        )
                }

                is IapScreenBinding -> {
                    val binding = L0() as IapScreenBinding
                    when (planType) {
                        1 -> {
                            binding.layoutDeal1.makeInvisible()
                            binding.txtTitleIap1.text =
                                periodLabel(this, planEnum.time, isUpperCase = false)
                            binding.txtPriceIap1.visibility = View.VISIBLE
                            binding.txtPriceIap1.text = priceFormat
                            // The shared offer text is written only when isOffer is true.
                            // Otherwise it keeps whatever an earlier call set. If several slots
                            // are offers, the last one applied wins.
                            if (isOffer) binding.txtContentOption.text = contentOption1
                            // The renewal description is written after the optional offer step in
                            // every slot. It does not depend on isOffer.
                            binding.txtDescriptionIap1.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }

                        2 -> {
                            binding.txtTitleIap2.text =
                                periodLabel(this, planEnum.time, isUpperCase = false)
                            binding.txtPriceIap2.visibility = View.VISIBLE
                            binding.txtPriceIap2.text = priceFormat
                            if (isOffer) {
                                binding.txtContentOption.text = contentOption2
                                H0()
                            }
                            binding.txtDescriptionIap2.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }

                        3 -> {
                            binding.txtTitleIap3.text =
                                periodLabel(this, planEnum.time, isUpperCase = false)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            binding.txtPriceIap3.text = priceFormat
                            if (isOffer) {
                                binding.txtContentOption.text = contentOption3
                                I0()
                            }
                            binding.txtDescriptionIap3.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }
                    }
                }

                is IapDealBinding -> {
                    val binding = L0() as IapDealBinding
                    when (planType) {
                        1 -> {
                            binding.layoutDeal1.makeInvisible()
                            binding.txtTitleIap1.text =
                                periodLabel(this, planEnum.time, isUpperCase = false)
                            binding.txtPriceIap1.visibility = View.VISIBLE
                            binding.txtPriceIap1.text = priceFormat
                            // This is the same shared-text rule as in IapScreenBinding, except the
                            // target view is txtContentOptionOffer.
                            if (isOffer) binding.txtContentOptionOffer.text = contentOption1
                            binding.txtDescriptionIap1.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }

                        2 -> {
                            binding.txtTitleIap2.text =
                                periodLabel(this, planEnum.time, isUpperCase = false)
                            binding.txtPriceIap2.visibility = View.VISIBLE
                            binding.txtPriceIap2.text = priceFormat
                            if (isOffer) {
                                binding.txtContentOptionOffer.text = contentOption2
                                H0()
                            }
                            binding.txtDescriptionIap2.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }

                        3 -> {
                            binding.txtTitleIap3.text =
                                periodLabel(this, planEnum.time, isUpperCase = false)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            binding.txtPriceIap3.text = priceFormat
                            if (isOffer) {
                                binding.txtContentOptionOffer.text = contentOption3
                                I0()
                            }
                            binding.txtDescriptionIap3.text =
                                getString(R.string.renew_per_s, periodText(this, planEnum.time))
                        }
                    }
                }

                is IapOfferBinding2 -> {
                    val binding = L0() as IapOfferBinding2
                    when (planType) {
                        1 -> {
                            // Unlike the other slot layouts, this one titles the slot with
                            // firstFullAccessText. The description depends on isOffer instead of
                            // showing the renewal period.
                            binding.txtTitleIap1.text = firstFullAccessText(this, planEnum.time)
                            binding.txtPriceIap1.visibility = View.VISIBLE
                            binding.txtPriceIap1.text = priceFormat
                            if (isOffer) {
                                // Only this layout shows layoutDeal1 for an offer in slot 1. The
                                // other slot layouts always make it invisible for slot 1.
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
                            if (isOffer) {
                                binding.txtContentOptionOffer.text = contentOption2
                                binding.txtDescriptionIap2.text =
                                    getString(R.string.most_popular)
                                H0()
                            } else binding.txtDescriptionIap2.text =
                                getString(R.string.unlimited_time)
                        }

                        3 -> {
                            binding.txtTitleIap3.text = firstFullAccessText(this, planEnum.time)
                            binding.txtPriceIap3.visibility = View.VISIBLE
                            binding.txtPriceIap3.text = priceFormat
                            if (isOffer) {
                                binding.txtContentOptionOffer.text = contentOption3
                                binding.txtDescriptionIap3.text =
                                    getString(R.string.most_popular)
                                I0()
                            } else binding.txtDescriptionIap3.text =
                                getString(R.string.unlimited_time)
                        }
                    }
                }

                is IapDialogBinding -> {
                    // This branch sets the tvTimePrice text but does not change the visibility of
                    // tvTimePrice or tvCancel. Views hidden earlier by applyPlanPrice therefore
                    // stay hidden.
                    val binding = L0() as IapDialogBinding
                    binding.tv2.text = getString(R.string.get_the_most)
                    binding.tvTimePlan.text =
                        getString(R.string.s_plan, periodLabel(this, planEnum.time, isUpperCase = true))
                    binding.tvTimePrice.text =
                        getString(R.string.per_s, periodText(this, planEnum.time))
                    // txtContinue is switched from one_time_payment to enjoy_full_access. A
                    // details call after applyPlanPrice restores the subscription wording.
                    binding.tvPrice.text = priceFormat
                    binding.txtContinue.text = getString(R.string.enjoy_full_access)
                }

                is IapSaleBinding -> {
                    val binding = L0() as IapSaleBinding
                    when (planType) {
                        1 -> {
                            // Example: if formatMonthlyPrice returns "$2.50" and R.string.month is
                            // "month", the row reads "$2.50/month". priceMicros and priceCurrency
                            // are passed through unchanged and are used only for this row.
                            val formatPrice = formatMonthlyPrice(priceMicros, priceCurrency)
                            // Sale slots are titled with periodUpText, while the screen, deal and
                            // dialog layouts use periodLabel.
                            binding.time1.text = periodUpText(this, planEnum.time)
                            binding.priceOrigin1.text = priceFormat
                            // Yearly plans show the per-month price when it can be computed
                            if (planEnum.time == "year" && formatPrice.isNotEmpty()) {
                                binding.priceOnMonth1.text =
                                    "${formatPrice}/${getString(R.string.month)}"
                            } else {
                                // Example: priceFormat "$4.99" with a periodText of "week" gives
                                // "$4.99/week", which is the full plan price per its own period.
                                binding.priceOnMonth1.text =
                                    "${priceFormat}/${periodText(this, planEnum.time)}"
                            }
                            if (isOffer) G0()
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
                            if (isOffer) H0()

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
                            if (isOffer) I0()
                        }

                    }
                }
            }
        }
    }
}
