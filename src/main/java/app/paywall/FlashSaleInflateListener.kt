package app.paywall

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.BillBinding
import app.binding.ConnectSuccessBinding
import app.binding.CountdownIapBinding
import app.binding.IapToggleTrialBinding
import app.binding.ReloadBinding
import app.remote.view.loadImageResource
import analytics.Analytics
import base.BaseActivity
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import java.util.Calendar

/**
 * Types 0 and 1 require the owner to be a BillActivity, and every other type requires a
 * ConnectSuccessPaywallActivity; a mismatch throws ClassCastException.
 */
class FlashSaleInflateListener(private val owner: BaseActivity<*>, private val type: Int) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        when(type) {
            0 -> {
                val activity = owner as BillActivity
                activity.binding2 = CountdownIapBinding.bind(inflated)
                activity.previousPlanView = CountdownIapBinding.bind(inflated)

                activity.setupPaywallAds(false)

                (activity.rootPaywall as CountdownIapBinding).apply {
                    btnStart.startShakeAnimation(activity)

                    // lastClickTime is set 60 seconds ahead of now, so a current time of 1,000,000
                    // ms stores 1,060,000.
                    val c = Calendar.getInstance()
                    c.add(Calendar.SECOND, 60)
                    activity.lastClickTime = c.timeInMillis

                    val analytics: Analytics = Analytics.Holder.instance

                    // This is logged every time this layout is inflated.
                    analytics.logEvent("PaywallFSale01_Show")

                    imgPercentSale.loadImageResource(R.drawable.img_content_flash_sale_1)

                    val constraintSet = ConstraintSet()
                    constraintSet.e((activity.binding as BillBinding).rootView)
                    constraintSet.f(R.id.description, R.id.background)
                    constraintSet.b((activity.binding as BillBinding).rootView)

                    activity.bindPaywallActions()

                    // On small screens the sale image gets 12sdp side margins, a 15sdp top margin
                    // and no bottom margin.
                    if(activity.isSmallScreen()) {
                        (imgPercentSale.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                            activity.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._12sdp),
                            activity.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._15sdp),
                            activity.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._12sdp),
                            0
                        )
                        // marginTop holds a dimen resource id, not a pixel size. Only a positive
                        // id is resolved to pixels; otherwise the raw value is used as the margin.
                        val marginTop = com.intuit.sdp.R.dimen._20sdp
                        (layoutContent.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                            0,
                            if (marginTop > 0) layoutContent.resources.getDimensionPixelSize(marginTop) else marginTop,
                            0,
                            0
                        )
                    }
                }
            }
            1 -> {
                val activity = owner as BillActivity
                activity.binding2 = IapToggleTrialBinding.bind(inflated)
                activity.previousPlanView = IapToggleTrialBinding.bind(inflated)

                // Type 1 is the only branch here that passes true to setupPaywallAds.
                activity.setupPaywallAds(true)

                (activity.rootPaywall as IapToggleTrialBinding).apply {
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
                    if(activity.isSmallScreen()) {
                        this.txt.visibility = View.GONE
                        this.start1.visibility = View.GONE
                        this.rcl.visibility = View.GONE
                    }
                }
            }
            else -> {
                val activity = owner as ConnectSuccessPaywallActivity
                // Binds the connect-success layout; a missing child view ends the loop and its id is reported below.
                var missingId = R.id.brand
                // This block runs exactly once. A break jumps to the throw below with missingId
                // naming the lookup that failed, while return skips the throw. Each id is assigned
                // before its lookup for that reason.
                do {
                    // brand, guideline and tvTitle are only checked for presence and are not kept
                    // in the binding.
                    if (ViewBindings.findChildViewById<AppCompatImageView>(inflated, missingId) == null) break
                    missingId = R.id.btn_continue
                    val continueButton = ViewBindings.findChildViewById<FrameLayout>(inflated, missingId) ?: break
                    missingId = R.id.group
                    val groupView = ViewBindings.findChildViewById<Group>(inflated, missingId) ?: break
                    missingId = R.id.guideline
                    if (ViewBindings.findChildViewById<Guideline>(inflated, missingId) == null) break
                    missingId = R.id.imgBg
                    val bgImage = ViewBindings.findChildViewById<AppCompatImageView>(inflated, missingId) ?: break
                    missingId = R.id.imgBgMain
                    val bgMainImage = ViewBindings.findChildViewById<AppCompatImageView>(inflated, missingId) ?: break
                    missingId = R.id.imgExit
                    val exitImage = ViewBindings.findChildViewById<AppCompatImageView>(inflated, missingId) ?: break
                    // The root is cast to ConstraintLayout and passed twice to
                    // ConstraintSuccessBinding, once as the root and once as the seventh argument.
                    val view = inflated as ConstraintLayout
                    missingId = R.id.layoutLoadFailIap
                    val loadFailView = ViewBindings.findChildViewById<View>(inflated, missingId) ?: break
                    // The load-fail child is bound as its own nested ReloadBinding.
                    val reload: ReloadBinding = ReloadBinding.bind(loadFailView)
                    missingId = R.id.tvContentPrice
                    val contentPrice = ViewBindings.findChildViewById<AppCompatTextView>(inflated, missingId) ?: break
                    missingId = R.id.tvTitle
                    if (ViewBindings.findChildViewById<AppCompatTextView>(inflated, missingId) == null) break
                    missingId = R.id.txt_continue
                    val continueText = ViewBindings.findChildViewById<AppCompatTextView>(inflated, missingId) ?: break

                    activity.paywallBinding = ConnectSuccessBinding(
                        view,
                        continueButton,
                        groupView,
                        bgImage,
                        bgMainImage,
                        exitImage,
                        view,
                        reload,
                        contentPrice,
                        continueText
                    )
                    (activity.paywallBinding as ConnectSuccessBinding) .apply {
                        imgBgMain.loadImageResource(R.drawable.img_bg_onboard_new)
                        imgBg.loadImageResource(R.drawable.img_bg_connect_ss_new)
                        // imgExit fades to full opacity over 300 ms, and ShowImgExitFirstAction is
                        // posted to run 3000 ms later.
                        imgExit.animate().alpha(1f).setDuration(300).start()
                        activity.postDelayed2(3000, ShowImgExitFirstAction(this))
                        activity.setupPaywall()
                        activity.bindClickListeners()
                    }
                    return
                } while (false)
                // getResourceName yields the form package:id/entry for the view that was not
                // found.
                val resourceName = inflated.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

}
