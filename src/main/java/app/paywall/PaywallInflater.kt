package app.paywall

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import analytics.Analytics
import app.binding.ConnectSuccessBinding2
import app.binding.HowTrialBinding
import app.binding.IapDialogBinding
import app.remote.view.loadImageResource
import base.BaseActivity
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

/**
 * Inflate listener for the paywall view stubs.
 *
 * [variant] selects which activity's paywall is bound in onInflate:
 *   0 = BillActivity
 *   1 = ConnectSuccessPaywallActivity
 *   else = HowTrialPaywallActivity
 */
class PaywallInflater(
    private val target: BaseActivity<*>,
    private val variant: Int
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, inflated: View) {
        // Each branch casts target to one activity type, so a variant that doesn't match the
        // activity throws ClassCastException when the stub inflates.
        when (variant) {
            0 -> {
                // BillActivity → IapDialogBinding
                with(target as BillActivity) {
                    binding2         = IapDialogBinding.bind(inflated)
                    previousPlanView = IapDialogBinding.bind(inflated)
                    setupPaywallAds(false)

                    // Setup image backgrounds
                    rootPaywall.imgBg.loadImageResource(R.drawable.img_bg_paywall_10)
                    rootPaywall.imgBgButton.setBackgroundResource(R.drawable.bg_button_blue_blur)

                    // Setup button
                    rootPaywall.btnContinue.startShakeAnimation(this)

                    // This is the activity's own binding, not the paywall binding. It hides the
                    // description and scroll views and shows the all-plan view.
                    binding.apply {
                        groupDes.visibility = View.GONE
                        scroll.visibility = View.GONE
                        paywallAllPlan.visibility = View.VISIBLE
                    }

                    bindPaywallActions()
                }
            }
            1 -> {
                // ConnectSuccessPaywallActivity → ConnectSuccessBinding2
                with(target as ConnectSuccessPaywallActivity) {
                    paywallBinding = ConnectSuccessBinding2.bind(inflated)

                    // Load background image
                    rootPaywall.imgBg.loadImageResource(R.drawable.img_bg_pw_cs_4)

                    // Show exit button with fade-in
                    rootPaywall.imgExit.animate().alpha(1f).setDuration(300).start()

                    // Delayed action on the paywall binding after 3s
                    postDelayed2(3000, ShowImgExitSecondAction(rootPaywall))

                    setupPaywall()
                    bindClickListeners()
                }
            }
            else -> {
                // HowTrialPaywallActivity → HowTrialBinding
                with(target as HowTrialPaywallActivity) {
                    paywallBinding = HowTrialBinding.bind(inflated)

                    rootPaywall.layoutContentIap.animate().alpha(1f).setDuration(300).start()

                    // ── Per-brand background and tint coloring ────────────────
                    val binding = rootPaywall
                    val img1 = binding.img1
                    val img2 = binding.img2
                    val img3 = binding.img3
                    val imgBg = binding.imgBg
                    val imgBgCTA = binding.imgBgCTA
                    val btnContinue = binding.btnContinue

                    // Matched exactly and case-sensitively, so "Fire" and "Roku" must keep this
                    // casing. Any other value gets the Samsung background, no tint and no show
                    // event.
                    when (brandRemote) {
                        "SAMSUNG_TV" -> {
                            // Only the Samsung branch logs on a condition; the other brands log
                            // every time this runs.
                            if (isDeviceConnected())
                                Analytics.instance!!.logEvent("PaywallHowTrial3_Samsung_Show")
                            imgBg.loadImageResource(R.drawable.img_bg_how_trial_samsung)
                        }
                        "CHROME_TV" -> {
                            Analytics.instance!!.logEvent("PaywallHowTrial3_Chromcast_Show")
                            imgBg.loadImageResource(R.drawable.img_bg_how_trial_chrome)
                        }
                        "LG_TV" -> {
                            Analytics.instance!!.logEvent("PaywallHowTrial3_LG_Show")
                            imgBg.loadImageResource(R.drawable.img_bg_how_trial_lg)
                            // The same tint goes on the three icons, the CTA background image and
                            // the button's background tint. Change it in all five places together.
                            val lgTint = ColorStateList.valueOf(
                                ContextCompat.getColor(this, R.color.color_FF0565)
                            )
                            img1.imageTintList = lgTint
                            img2.imageTintList = lgTint
                            img3.imageTintList = lgTint
                            btnContinue.backgroundTintList = lgTint
                            imgBgCTA.imageTintList = lgTint
                        }
                        "ANDROID_TV" -> {
                            Analytics.instance!!.logEvent("PaywallHowTrial3_Android_Show")
                            imgBg.loadImageResource(R.drawable.img_bg_how_trial_atv)
                            val androidTint = ColorStateList.valueOf(
                                ContextCompat.getColor(this, R.color.color_00C362)
                            )
                            img1.imageTintList = androidTint
                            img2.imageTintList = androidTint
                            img3.imageTintList = androidTint
                            btnContinue.backgroundTintList = androidTint
                            imgBgCTA.imageTintList = androidTint
                        }
                        "Fire" -> {
                            Analytics.instance!!.logEvent("PaywallHowTrial3_Fire_Show")
                            imgBg.loadImageResource(R.drawable.img_bg_how_trial_firetv)
                            val fireTint = ColorStateList.valueOf(
                                ContextCompat.getColor(this, R.color.color_FF6431)
                            )
                            img1.imageTintList = fireTint
                            img2.imageTintList = fireTint
                            img3.imageTintList = fireTint
                            btnContinue.backgroundTintList = fireTint
                            imgBgCTA.imageTintList = fireTint
                        }
                        "Roku" -> {
                            Analytics.instance!!.logEvent("PaywallHowTrial3_Roku_Show")
                            imgBg.loadImageResource(R.drawable.img_bg_how_trial_roku)
                            val rokuTint = ColorStateList.valueOf(
                                ContextCompat.getColor(this, R.color.color_693BF6)
                            )
                            img1.imageTintList = rokuTint
                            img2.imageTintList = rokuTint
                            img3.imageTintList = rokuTint
                            btnContinue.backgroundTintList = rokuTint
                            imgBgCTA.imageTintList = rokuTint
                        }
                        else -> {
                            // Fallback: samsung background
                            imgBg.loadImageResource(R.drawable.img_bg_how_trial_samsung)
                        }
                    }

                    ConstraintSet().apply {
                        // clone copies the root's current constraints, and applyTo writes the
                        // edited set back to the root.
                        clone(this@with.binding.root)
                        f(R.id.description, R.id.layout_content)
                        applyTo(this@with.binding.root)
                    }

                    // Runs only after the views above are bound and styled.
                    loadBillingProducts()
                    bindButtons()
                }
            }
        }
    }
}
