package app.paywall

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.ConnectSuccessLayoutVariantC
import databinding.ActivityHowTrialPaywallBinding
import app.binding.HowTrialLoopLayoutBinding
import app.binding.PlayerLayoutBinding
import app.binding.ReloadBinding
import app.remote.view.loadImageResource
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import remote.control.RemoteChromeCastFragment
import androidx.viewbinding.ViewBindings

/**
 * Picks the screen by kind. 0 expects a ConnectSuccessPaywallActivity, 1 expects a
 * HowTrialPaywallActivity, and any other value expects a RemoteChromeCastFragment. A target of the
 * wrong type fails the cast.
 */
class PaywallInflateListener3(private val target: Any, private val kind: Int) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, view: View) {
        when (kind) {
            0 -> (target as ConnectSuccessPaywallActivity).let { target ->
                requireChildView(view, R.id.brand) as AppCompatImageView
                val btnContinue = requireChildView(view, R.id.btn_continue) as FrameLayout
                requireChildView(view, R.id.description) as AppCompatTextView
                val group = requireChildView(view, R.id.group) as Group
                val imgBg = requireChildView(view, R.id.imgBg) as AppCompatImageView
                val imgExit = requireChildView(view, R.id.imgExit) as AppCompatImageView
                // The inflated root is both the binding root and layoutContent, so this layout's
                // top element must be a NestedScrollView.
                val layoutContent = view as NestedScrollView
                val layoutLoadFailIap = ReloadBinding.bind(requireChildView(view, R.id.layoutLoadFailIap))
                val tvContentPrice = requireChildView(view, R.id.tvContentPrice) as AppCompatTextView
                val tvPrivacy = requireChildView(view, R.id.tvPrivacy) as AppCompatTextView
                val tvTerm = requireChildView(view, R.id.tvTerm) as AppCompatTextView
                requireChildView(view, R.id.tvTitle) as AppCompatTextView
                val txtContinue = requireChildView(view, R.id.txt_continue) as AppCompatTextView
                val view3 = requireChildView(view, R.id.view3)
                // paywallBinding must be assigned first because every cast below reads it back.
                target.paywallBinding = ConnectSuccessLayoutVariantC(
                    layoutContent, btnContinue, group, imgBg, imgExit, layoutContent,
                    layoutLoadFailIap, tvContentPrice, tvPrivacy, tvTerm, txtContinue, view3
                )
                // Brands not listed here fall back to the Samsung background.
                when (target.brandRemote) {
                    "SAMSUNG_TV" -> (target.paywallBinding as ConnectSuccessLayoutVariantC).imgBg.loadImageResource(R.drawable.img_bg_pw_cs_5_samsung)
                    "CHROME_TV" -> (target.paywallBinding as ConnectSuccessLayoutVariantC).imgBg.loadImageResource(R.drawable.img_bg_pw_cs_5_chrome)
                    "LG_TV" -> (target.paywallBinding as ConnectSuccessLayoutVariantC).imgBg.loadImageResource(R.drawable.img_bg_pw_cs_5_lg)
                    "Roku" -> (target.paywallBinding as ConnectSuccessLayoutVariantC).imgBg.loadImageResource(R.drawable.img_bg_pw_cs_5_roku)
                    "ANDROID_TV" -> (target.paywallBinding as ConnectSuccessLayoutVariantC).imgBg.loadImageResource(R.drawable.img_bg_pw_cs_5_atv)
                    "Fire" -> (target.paywallBinding as ConnectSuccessLayoutVariantC).imgBg.loadImageResource(R.drawable.img_bg_pw_cs_5_fire)
                    else -> (target.paywallBinding as ConnectSuccessLayoutVariantC).imgBg.loadImageResource(R.drawable.img_bg_pw_cs_5_samsung)
                }
                (target.paywallBinding as ConnectSuccessLayoutVariantC).layoutContent.animate().alpha(1f).setDuration(300).start()
                // imgExit is made visible by ShowImgExitThirdAction, which is handed to
                // postDelayed2 with a 3000 ms delay.
                target.postDelayed2(3000L, ShowImgExitThirdAction(target.paywallBinding as ConnectSuccessLayoutVariantC))
                // Both calls run only after paywallBinding holds the new binding.
                target.setupPaywall()
                target.bindClickListeners()
            }
            1 -> (target as HowTrialPaywallActivity).let { target ->
                val btnContinue = requireChildView(view, R.id.btn_continue) as FrameLayout
                val group = requireChildView(view, R.id.group) as Group
                requireChildView(view, R.id.img1) as AppCompatImageView
                requireChildView(view, R.id.img2) as AppCompatImageView
                requireChildView(view, R.id.img3) as AppCompatImageView
                requireChildView(view, R.id.imgBg) as AppCompatImageView
                // The root here must be a ConstraintLayout, unlike kind 0.
                val layoutContent = view as ConstraintLayout
                val layoutLoadFailIap = ReloadBinding.bind(requireChildView(view, R.id.layoutLoadFailIap))
                requireChildView(view, R.id.tv2) as AppCompatTextView
                requireChildView(view, R.id.tv4) as AppCompatTextView
                requireChildView(view, R.id.tv6) as AppCompatTextView
                val tv7 = requireChildView(view, R.id.tv7) as FrameLayout
                val tvContentPrice = requireChildView(view, R.id.tvContentPrice) as AppCompatTextView
                requireChildView(view, R.id.tvTitle) as AppCompatTextView
                val txtContinue = requireChildView(view, R.id.txt_continue) as AppCompatTextView
                target.paywallBinding = HowTrialLoopLayoutBinding(
                    layoutContent, btnContinue, group, layoutContent,
                    layoutLoadFailIap, tv7, tvContentPrice, txtContinue
                )
                (target.paywallBinding as HowTrialLoopLayoutBinding).layoutContent.animate().alpha(1f).setDuration(300).start()
                // This ConstraintSet works on the activity's layoutContainer, not on the freshly
                // inflated view.
                val set = ConstraintSet()
                set.e((target.binding as ActivityHowTrialPaywallBinding).rootView)
                set.f(R.id.description, R.id.layout_content)
                set.b((target.binding as ActivityHowTrialPaywallBinding).rootView)
                target.loadBillingProducts()
                target.bindButtons()
            }
            else -> (target as RemoteChromeCastFragment).let { target ->
                val dataBinding = DataBindingUtil.bind<ViewDataBinding>(view)
                target.binding4 = dataBinding
                val activity = target.remoteActivity
                // The binder result and the host activity may both be null, and then this call is
                // skipped.
                if (activity != null && dataBinding != null) {
                    dataBinding.setLifecycleOwner(activity)
                }
                (target.binding4 as PlayerLayoutBinding).setPageIndex(target.themeType)
                target.applyDpadTints()
                // Only themeType 2 passes true here; every other value passes false.
                if (target.themeType == 2) {
                    target.remoteActivity?.setStatusBarLight(true)
                } else {
                    target.remoteActivity?.setStatusBarLight(false)
                }
                target.bindClickListeners()
            }
        }
    }

    // Finds a child of the inflated layout, failing with the resource name when it is absent
    private fun requireChildView(root: View, id: Int): View =
        ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

}
