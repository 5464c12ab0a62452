package com.obrinex.tvremotecontrol.screen.iap

import android.content.res.ColorStateList
import android.text.Html
import android.text.SpannableString
import androidx.core.content.ContextCompat
import base.BaseActivity
import app.binding.IapDealBinding
import app.binding.IapOfferBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import com.obrinex.tvremotecontrol.R
import view.hide
import view.show

class BillActivity : BaseActivity() {
    /**
     * Which plan, 1 or 2, gets the free-trial wording. Any other value, including the default 0,
     * gives neither plan the trial text. It is tested before hiddenSubtitlePlan, so it wins when
     * both name the same plan.
     */
    var offerVariant: Int = 0
    /**
     * Which plan, 1 or 2, gets an empty subtitle when that plan is not the trial plan. 0 empties
     * no subtitle. IapOfferBinding does not read this value.
     */
    var hiddenSubtitlePlan: Int = 0
    val firstPlan: Int = 0
    val planTypeTwo: Int = 0
    var selectedPlan: Int = 0
    /**
     * Subtitle for plan 1. TextView treats null as empty text, so an unset value leaves the
     * subtitle blank rather than failing.
     */
    var firstPriceText: SpannableString? = null
    /**
     * Subtitle for plan 2. A null value blanks the subtitle, the same as for firstPriceText.
     */
    var monthPrice2Text: SpannableString? = null

    /** Marks the first plan as selected in whichever paywall layout is shown. */
    fun updateFirstPlanUi() {
        // Each branch resets every plan control, not only the one being selected, so the result
        // does not depend on which plan was shown as selected before. A binding of any other type,
        // or null, leaves both the views and selectedPlan unchanged.
        when (paywallBinding) {
            is IapOfferBinding -> {
                (paywallBinding as IapOfferBinding).apply {
                    selectedPlan = firstPlan
                    btnIap2.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
                    // This layout also has a trial button. It is always drawn unselected here, and
                    // offerVariant and hiddenSubtitlePlan play no part in this branch.
                    btnIap2Trial.setBackgroundResource(R.drawable.bg_un_select_iap_toggle)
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
                    continueText.text = getString(R.string._continue)
                    contentOptionOffer.text = firstPriceText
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
                    // offerVariant is checked first. When it is 1, the trial notice replaces the
                    // subtitle even if hiddenSubtitlePlan is also 1.
                    if (offerVariant == 1) {
                        txtContinue.text = getString(R.string.start_my_free_trial)
                        // FROM_HTML_MODE_COMPACT and this two-argument fromHtml require API 24 or
                        // higher.
                        txtContentOption.text = Html.fromHtml(
                            getString(R.string.auto_renew_cancel_anytime_if_not_satisfied),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        txtContinue.text = getString(R.string._continue)
                        if (hiddenSubtitlePlan == 1) {
                            // An empty string keeps the view's space while showing nothing, unlike
                            // hiding the view.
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
                    // Unselected buttons here get the dark tint. A null tint leaves a button's own
                    // background drawable visible.
                    btnIap1.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.color_00042A))
                    btnIap2.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.color_00042A))
                    btnIap3.backgroundTintList = null
                    // This layout uses the _7 unselected indicator instead of the one used by the
                    // other layouts.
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
                    // This layout has no separate continue label. txtDescriptionIap2 carries the
                    // button wording and txtDescriptionIap3 carries the subtitle.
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
                    // Selection is shown by a white tint on the chosen button plus its bgSale
                    // overlay. The other two buttons lose their tint and have their overlays
                    // hidden.
                    btnIap1.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this@BillActivity, R.color.white))
                    btnIap2.backgroundTintList = null
                    btnIap3.backgroundTintList = null
                    bgSale1.show()
                    bgSale2.hide()
                    bgSale3.hide()
                    // The best-deal label belongs to plan 2. It is visible only while plan 2 is
                    // selected.
                    txtBestDeal2.hide()
                    // This layout reverses the subtitle rule of the other layouts. The trial plan
                    // shows its price text, and a non-trial plan shows the auto-renew notice. The
                    // trial label is start_free_trial rather than start_my_free_trial.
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
        // Mirrors updateFirstPlanUi with plan 2 as the selected one. Here offerVariant and
        // hiddenSubtitlePlan are compared with 2 instead of 1.
        when (paywallBinding) {
            is IapOfferBinding -> {
                (paywallBinding as IapOfferBinding).apply {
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
                    continueText.text = getString(R.string._continue)
                    // Same rule as the first plan: no trial or hidden-subtitle handling in this
                    // layout.
                    contentOptionOffer.text = monthPrice2Text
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
                    // With offerVariant 2, the trial notice replaces plan 2's subtitle whatever
                    // hiddenSubtitlePlan holds.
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
                    bgSale1.hide()
                    bgSale2.show()
                    bgSale3.hide()
                    // Shown again here because updateFirstPlanUi hides it.
                    txtBestDeal2.show()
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

}
