/*
 * Binds the layout that a ViewStub has just inflated into a BillActivity paywall: type 0 gives the
 * deal layout and any other type the offer layout. Each branch stores two bindings over the same
 * view in binding2 and previousPlanView, calls setupPaywallAds(false), then styles the views and
 * hands them to the activity's setup methods, ending with bindPaywallActions. The ConstraintSet
 * step edits the activity's BillBinding root and not the inflated view, so the activity's binding
 * must be a BillBinding.
 */
package app.paywall

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.BillBinding
import app.binding.IapDealBinding
import app.binding.IapOfferBinding2
import app.remote.view.loadImageResource
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class PaywallInflateListener(
    private val type: Int,
    private val activity: BillActivity
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        when (type) {
            0 -> {
                activity.binding2 = IapDealBinding.bind(inflated)
                activity.previousPlanView = IapDealBinding.bind(inflated)

                activity.setupPaywallAds(false)

                (activity.rootPaywall as IapDealBinding).apply {
                    imgBg.loadImageResource(R.drawable.bg_iap_dark)
                    btnContinue.setBackgroundResource(R.drawable.bg_btn_ob_gradient)
                    startShakeAnimation(btnContinue, activity)

                    val constraintSet = ConstraintSet()
                    constraintSet.clone((activity.binding as BillBinding).rootView)
                    // The description is centered horizontally on layout_content, and applyTo
                    // writes back to the same root that was cloned.
                    constraintSet.centerHorizontally(R.id.description, R.id.layout_content)
                    constraintSet.applyTo((activity.binding as BillBinding).rootView)

                    activity.setupFeatureList(this.rcl, 3)
                    activity.setupVideoView(this.video)

                    activity.updateTextColors()

                    activity.bindPaywallActions()
                    // On small screens txt and the feature list are hidden after they are set up.
                    if(activity.isSmallScreen()) {
                        this.txt.visibility = View.GONE
                        this.rcl.visibility = View.GONE
                    }
                }
            }
            else -> {
                activity.binding2 = IapOfferBinding2.bind(inflated)
                activity.previousPlanView = IapOfferBinding2.bind(inflated)

                activity.setupPaywallAds(false)

                (activity.rootPaywall as IapOfferBinding2).apply {
                    imgBg.loadImageResource(R.drawable.img_bg_onboard_new)
                    // The offer layout sets no feature list, and its small-screen case hides
                    // nothing.
                    imgBgButton.setBackgroundResource(R.drawable.bg_button_blue_blur)

                    startShakeAnimation(btnContinue, activity)

                    val constraintSet = ConstraintSet()
                    constraintSet.clone((activity.binding as BillBinding).rootView)
                    constraintSet.centerHorizontally(R.id.description, R.id.layout_content)
                    constraintSet.applyTo((activity.binding as BillBinding).rootView)

                    activity.setupVideoView(this.video)

                    activity.updateTextColors()

                    activity.bindPaywallActions()

                }
            }
        }
    }
}
