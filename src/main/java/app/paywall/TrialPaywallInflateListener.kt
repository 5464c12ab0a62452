package app.paywall

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.BillBinding
import app.binding.IapOfferBinding
import app.binding.IapSaleBinding
import app.remote.view.loadImageResource
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

/**
 * A type of 0 inflates the sale layout, and every other value inflates the offer layout.
 */
class TrialPaywallInflateListener(
    private val type: Int,
    private val activity: BillActivity
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        when(type) {
            0 -> {
                activity.binding2 = IapSaleBinding.bind(inflated)
                activity.previousPlanView = IapSaleBinding.bind(inflated)

                activity.setupPaywallAds(false)

                (activity.rootPaywall as IapSaleBinding).apply {
                    imgBg.loadImageResource(R.drawable.img_bg_paywall_10)
                    imgBgButtonAll.setBackgroundResource(R.drawable.bg_button_blue_blur)

                    btnContinue.startShakeAnimation(activity)

                    (activity.binding as BillBinding).groupDes.visibility = View.GONE
                    (activity.binding as BillBinding).scroll.visibility = View.GONE
                    (activity.binding as BillBinding).paywallAllPlan.visibility = View.VISIBLE

                    // This runs after the outer BillBinding hides groupDes and scroll and shows
                    // paywallAllPlan, so the sale layout is the only visible plan area.
                    activity.bindPaywallActions()

                    val viewAllPlansText = activity.getString(R.string.view_all_plans)
                    // The underline covers the whole string, from 0 to its length.
                    // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either end without the
                    // underline. An empty string gives an empty span.
                    val spannableString = SpannableString(viewAllPlansText).apply {
                        setSpan(UnderlineSpan(), 0, viewAllPlansText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    tvViewAllPlan.text = spannableString
                }

            }

            else -> {
                // The cast below expects rootPaywall to be an IapOfferBinding here.
                activity.binding2 = IapOfferBinding.bind(inflated)
                activity.previousPlanView = IapOfferBinding.bind(inflated)

                activity.setupPaywallAds(false)

                (activity.rootPaywall as IapOfferBinding).apply {
                    imgBg.loadImageResource(R.drawable.bg_iap_dark)
                    btnContinue.setBackgroundResource(R.drawable.bg_btn_ob_gradient)
                    btnContinue.startShakeAnimation(activity)

                    val constraintSet = ConstraintSet()
                    constraintSet.e((activity.binding as BillBinding).rootView)
                    constraintSet.f(R.id.description, R.id.layout_content)
                    constraintSet.b((activity.binding as BillBinding).rootView)

                    activity.setupFeatureList(this.rcl, 2)
                    activity.setupVideoView(this.video)

                    activity.updateTextColors()

                    activity.bindPaywallActions()

                    // Unlike the sale branch, small screens also hide start1, txt and the feature
                    // list, which was capped at 2 items above.
                    if(activity.isSmallScreen()) {
                        this.txt.visibility = View.GONE
                        this.start1.visibility = View.GONE
                        this.rcl.visibility = View.GONE
                    }
                }
            }

        }
    }

}
