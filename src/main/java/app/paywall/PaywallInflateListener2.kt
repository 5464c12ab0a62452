/*
 * Builds a typed view binding for a layout that a ViewStub has just inflated, hands it to the
 * screen object that owns the stub, and then styles and wires that screen. PaywallInflateListener2
 * is set as the stub's inflate listener, and `kind` picks one of three paths. Kind 0 fills a
 * ConnectSuccessPaywallActivity, kind 1 fills a HowTrialPaywallActivity, and any other value fills
 * a RemoteChromeCastFragment. On each path the binding is stored on the target before the target's
 * own setup methods are called, so those methods run against the newly inflated views.
 */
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
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import databinding.ActivityHowTrialPaywallBinding
import app.binding.HowTrialBindingA
import app.binding.ReloadBinding
import app.binding.ConnectSuccessLayoutVariantD
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.remote.view.loadImageResource
import analytics.Analytics
import remote.control.RemoteChromeCastFragment
import androidx.core.content.ContextCompat
import text.ViewFinder

/**
 * Pairs an untyped target with a selector. `target` must be the class that `kind` expects (0 for
 * the connect-success activity, 1 for the how-trial activity, anything else for the fragment), or
 * the cast at the start of that branch throws ClassCastException.
 */
class PaywallInflateListener2(
    val target: Any,
    val kind: Int
) : ViewStub.OnInflateListener {
    /**
     * Runs once the stub has replaced itself with `view`, the root of the inflated layout. Each
     * branch looks up the children it needs, builds and stores a binding, and then calls the
     * target's setup, ending with an explicit return.
     */
    override fun onInflate(stub: ViewStub, view: View) {
        when (kind) {
            0 -> {
                // This branch needs `kind` 0 and a ConnectSuccessPaywallActivity target.
                val activity = target as ConnectSuccessPaywallActivity
                // Each lookup casts its result to a nullable widget type. A child of a different
                // type throws ClassCastException, and a missing child throws NullPointerException
                // with the full resource name of the id, so a layout mismatch fails here instead
                // of later.
                ViewFinder.findChildView(R.id.brand, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.brand)))
                val loadingLayout = ViewFinder.findChildView(R.id.btn_continue, view) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_continue)))
                val loadingTextView = ViewFinder.findChildView(R.id.description, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.description)))
                val bottomCardGroup = ViewFinder.findChildView(R.id.group, view) as Group?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.group)))
                val brandImageView = ViewFinder.findChildView(R.id.imgBg, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.imgBg)))
                val bottomContinueBgImageView = ViewFinder.findChildView(R.id.imgBgCTA, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.imgBgCTA)))
                val imgExit = ViewFinder.findChildView(R.id.imgExit, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.imgExit)))
                // The inflated root for this variant must be a NestedScrollView, or this cast
                // throws.
                val root = view as NestedScrollView
                val layoutLoadFailIap = ViewFinder.findChildView(R.id.layoutLoadFailIap, view) as View?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layoutLoadFailIap)))
                // The load-failure area has its own nested binding, built from the child that was
                // just found.
                val loadFailBinding = ReloadBinding.bind(layoutLoadFailIap)
                val tvContentPrice = ViewFinder.findChildView(R.id.tvContentPrice, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvContentPrice)))
                val tvPrivacy = ViewFinder.findChildView(R.id.tvPrivacy, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvPrivacy)))
                val tvTerm = ViewFinder.findChildView(R.id.tvTerm, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvTerm)))
                val tvTitle = ViewFinder.findChildView(R.id.tvTitle, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvTitle)))
                val txtContinue = ViewFinder.findChildView(R.id.txt_continue, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.txt_continue)))
                // Unlike the lookups above, this one checks for null in a separate if statement,
                // but the outcome is the same: a NullPointerException that names the id.
                val view3 = ViewFinder.findChildView(R.id.view3, view) as View?
                if (view3 == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.view3)))
                }
                // The binding takes `root` in two of its slots, so both refer to the same
                // NestedScrollView. The order of the arguments must match the constructor of
                // ConnectSuccessLayoutVariantD.
                activity.paywallBinding = ConnectSuccessLayoutVariantD(
                    root, loadingLayout, bottomCardGroup, brandImageView, bottomContinueBgImageView, imgExit,
                    root, loadFailBinding, tvContentPrice, tvPrivacy, tvTerm, txtContinue,
                    view3
                )
                // Reads back the binding just stored and casts it to the variant type, so the
                // styling below can reach imgBg, imgBgCTA and layoutContent.
                val binding = activity.requirePaywallBinding() as ConnectSuccessLayoutVariantD
                // Picks a background drawable from the activity's brand string. Four branches also
                // tint the call-to-action background, while the other two named branches and the
                // fallback leave its tint as it is. An unrecognised or unexpected brand string
                // reuses the drawable of one of the named branches.
                when (activity.brandRemote) {
                    "Roku" -> {
                        // For this brand the background image and the tint color are set together.
                        // Each tinted branch resolves its color through ContextCompat with the
                        // activity as the context.
                        binding.imgBg.loadImageResource(R.drawable.img_bg_pw_cs_6_roku)
                        binding.imgBgCTA.imageTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_693BF6))
                    }

                    "Fire" -> {
                        binding.imgBg.loadImageResource(R.drawable.img_bg_pw_cs_6_fire)
                        binding.imgBgCTA.imageTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_FF6431))
                    }
                    "LG_TV" -> {
                        binding.imgBg.loadImageResource(R.drawable.img_bg_pw_cs_6_lg)
                        binding.imgBgCTA.imageTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_FF0565))
                    }
                    "ANDROID_TV" -> {
                        binding.imgBg.loadImageResource(R.drawable.img_bg_pw_cs_6_atv)
                        binding.imgBgCTA.imageTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_00C362))
                    }
                    "SAMSUNG_TV" -> {
                        binding.imgBg.loadImageResource(R.drawable.img_bg_pw_cs_6_samsung)
                    }
                    "CHROME_TV" -> {
                        binding.imgBg.loadImageResource(R.drawable.img_bg_pw_cs_6_chrome)
                    }
                    else -> {
                        // The fallback only sets the image, so the call-to-action keeps whatever
                        // tint the layout gave it.
                        binding.imgBg.loadImageResource(R.drawable.img_bg_pw_cs_6_samsung)
                    }
                }
                // Animates layoutContent up to full opacity over 300 ms, starting from whatever
                // alpha it has at this point.
                binding.layoutContent.animate().alpha(1f).setDuration(300).start()
                // Passes 3000 and a ShowImgExitFourthAction to the activity's postDelayed2. The
                // action holds the binding, so it can reach these views when it runs.
                activity.postDelayed2(3000, ShowImgExitFourthAction(binding))
                // Setup and click wiring run only after paywallBinding is assigned, so anything
                // inside them that reads the binding sees the views found above. Moving these
                // calls earlier would run them before the binding is set.
                activity.setupPaywall()
                activity.bindClickListeners()
                return
            }
            1 -> {
                // This branch needs `kind` 1 and a HowTrialPaywallActivity target.
                val activity = target as HowTrialPaywallActivity
                val loadingLayout = ViewFinder.findChildView(R.id.btn_continue, view) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_continue)))
                val bottomCardGroup = ViewFinder.findChildView(R.id.group, view) as Group?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.group)))
                val img1 = ViewFinder.findChildView(R.id.img1, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.img1)))
                val img2 = ViewFinder.findChildView(R.id.img2, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.img2)))
                val img3 = ViewFinder.findChildView(R.id.img3, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.img3)))
                val brandImageView = ViewFinder.findChildView(R.id.imgBg, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.imgBg)))
                val bottomContinueBgImageView = ViewFinder.findChildView(R.id.imgBgCTA, view) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.imgBgCTA)))
                // For this variant the inflated root must be a ConstraintLayout, or this cast
                // throws.
                val root = view as ConstraintLayout
                val layoutLoadFailIap = ViewFinder.findChildView(R.id.layoutLoadFailIap, view) as View?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layoutLoadFailIap)))
                val loadFailBinding = ReloadBinding.bind(layoutLoadFailIap)
                val tv1 = ViewFinder.findChildView(R.id.tv1, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv1)))
                val tv2 = ViewFinder.findChildView(R.id.tv2, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv2)))
                val tv3 = ViewFinder.findChildView(R.id.tv3, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv3)))
                val tv4 = ViewFinder.findChildView(R.id.tv4, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv4)))
                val tv5 = ViewFinder.findChildView(R.id.tv5, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv5)))
                val tv6 = ViewFinder.findChildView(R.id.tv6, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv6)))
                // tv7 is looked up as a FrameLayout, not as a text view, and it is passed into the
                // binding in that form.
                val tv7 = ViewFinder.findChildView(R.id.tv7, view) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv7)))
                val tvContentPrice = ViewFinder.findChildView(R.id.tvContentPrice, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvContentPrice)))
                val tvTitle = ViewFinder.findChildView(R.id.tvTitle, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvTitle)))
                val txtContinue = ViewFinder.findChildView(R.id.txt_continue, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.txt_continue)))
                // As in the branch above, `root` fills two constructor slots. Argument order must
                // match the constructor of HowTrialBindingA.
                activity.paywallBinding = HowTrialBindingA(
                    root, loadingLayout, bottomCardGroup, brandImageView,
                    bottomContinueBgImageView, root, loadFailBinding, tv7, tvContentPrice, txtContinue
                )
                val binding = activity.requirePaywallBinding() as HowTrialBindingA
                // Here the fade-in starts before the brand-specific styling, so the image swap
                // below happens while the content is already becoming visible.
                binding.layoutContent.animate().alpha(1f).setDuration(300).start()
                // Each named brand creates the shared Analytics instance if none exists yet, logs
                // a show event named for that brand, and sets a brand image. Four branches also
                // tint the call-to-action. The fallback logs nothing and uses the generic
                // how-trial background.
                when (activity.brandRemote) {
                    "Roku" -> {
                        // Creating the instance only when it is null makes sure the `!!` on the
                        // next lines cannot fail, and it keeps every later call on the same shared
                        // instance.
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance
                        analytics!!.logEvent("PaywallHowTrial1_Roku_Show")
                        binding.imgBg.loadImageResource(R.drawable.img_how_trial_1_roku)
                        binding.imgBgCTA.imageTintList =
                            android.content.res.ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.color_693BF6
                                )
                            )
                    }
                    "CHROME_TV" -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance
                        analytics!!.logEvent("PaywallHowTrial1_Chromcast_Show")
                        binding.imgBg.loadImageResource(R.drawable.img_how_trial_1_chrome)
                    }
                    "SAMSUNG_TV" -> {
                        // This brand is the only one that depends on connection state. With a
                        // connected device it logs the event and shows the brand image. Otherwise
                        // it shows the generic background and logs nothing.
                        if (activity.isDeviceConnected()) {
                            if (Analytics.instance == null) {
                                Analytics.instance = Analytics()
                            }
                            val analytics = Analytics.instance
                            analytics!!.logEvent("PaywallHowTrial1_Samsung_Show")
                            binding.imgBg.loadImageResource(R.drawable.img_how_trial_1_samsung)
                        } else {
                            binding.imgBg.loadImageResource(R.drawable.img_bg_paywall_how_trial)
                        }
                    }
                    "Fire" -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance
                        analytics!!.logEvent("PaywallHowTrial1_Fire_Show")
                        binding.imgBg.loadImageResource(R.drawable.img_how_trial_1_firetv)
                        binding.imgBgCTA.imageTintList =
                            android.content.res.ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.color_FF6431
                                )
                            )
                    }
                    "LG_TV" -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance
                        analytics!!.logEvent("PaywallHowTrial1_LG_Show")
                        binding.imgBg.loadImageResource(R.drawable.img_how_trial_1_lg)
                        binding.imgBgCTA.imageTintList =
                            android.content.res.ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.color_FF0565
                                )
                            )
                    }
                    "ANDROID_TV" -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance
                        analytics!!.logEvent("PaywallHowTrial1_Android_Show")
                        binding.imgBg.loadImageResource(R.drawable.img_how_trial_1_atv)
                        binding.imgBgCTA.imageTintList =
                            android.content.res.ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.color_00C362
                                )
                            )
                    }
                    else -> {
                        // Unknown brands get the generic background with no event and no tint
                        // change, the same result as the disconnected case above.
                        binding.imgBg.loadImageResource(R.drawable.img_bg_paywall_how_trial)
                    }
                }
                // These ConstraintSet calls act on the container from the activity's main binding,
                // not on the inflated stub. requireBinding() must already return a
                // ActivityHowTrialPaywallBinding, or the cast throws.
                val constraintSet = ConstraintSet()
                // clone copies the current constraints of every child of the main root, so applyTo
                // below changes only the horizontal centering of the description relative to
                // layout_content and leaves all other constraints as they were.
                constraintSet.clone((activity.requireBinding() as ActivityHowTrialPaywallBinding).rootView)
                constraintSet.centerHorizontally(R.id.description, R.id.layout_content)
                // Writes the edited constraints back onto the same container that was cloned. The
                // container is fetched again through requireBinding rather than kept from the
                // clone step.
                constraintSet.applyTo((activity.requireBinding() as ActivityHowTrialPaywallBinding).rootView)
                // Products load and buttons are wired only after the stub binding is stored and
                // the constraints are applied, so both see the finished layout.
                activity.loadBillingProducts()
                activity.bindButtons()
                return
            }
            else -> {
                // Any `kind` other than 0 or 1 lands here, and in that case the target must be a
                // RemoteChromeCastFragment.
                val activity = target as RemoteChromeCastFragment
                // DataBindingUtil.bind gives back a nullable generic ViewDataBinding for the
                // inflated root, and that value is stored on the fragment as it is, even when it
                // is null.
                val holder = DataBindingUtil.bind<ViewDataBinding>(view)
                activity.binding4 = holder
                val remoteActivity: RemoteControlActivity? = activity.remoteActivity
                // A lifecycle owner lets observable data in the layout follow the host activity's
                // lifecycle. It is set only when both the host activity and the binding are
                // present, and is skipped silently otherwise.
                if (remoteActivity != null && holder != null) {
                    holder.setLifecycleOwner(remoteActivity)
                }
                // Click wiring runs whether or not a binding or a host activity was found above.
                activity.bindClickListeners()
                return
            }
        }
    }
}
