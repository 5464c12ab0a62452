/*
 * Shows the first onboarding screen and starts the flow. createBinding inflates the layout and
 * checks three required views, and initViews caches the hosting OnboardActivity, which the
 * listener and observer setup read only through null-safe calls. initListeners logs a show event,
 * swaps the title to a welcome-back text after the first launch and keeps the Start button
 * shaking. initObservers makes a Start tap ask the activity about Wi-Fi and then pick the scanning
 * or turn-on-Wi-Fi screen.
 */
package app.onboarding2

import analytics.Analytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.OverlayLabelBinding
import app.remote.view.loadImageResource
import app.remote.view.makeInvisible
import base.ViewBindingFragment
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import text.ViewFinder

class HiThereFragment : ViewBindingFragment<OverlayLabelBinding>(){

    var onboardActivity: OnboardActivity? = null

    /**
     * Guards the Wi-Fi callback so navigation happens at most once; nothing in this class sets it
     * back to false, so later taps on this instance only log the click.
     */
    var wifiHandled = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OverlayLabelBinding {
        val view = inflater.inflate(R.layout.fragment_onboard_hi_there, container , false)
        // id always holds the view being looked up, so when a lookup returns null the exception
        // names that view; e.g. with btn_next found but imgBg missing, the message names imgBg.
        var id = R.id.btn_next
        val btnNext = ViewFinder.findChildViewById(id, view) as FrameLayout?
        if (btnNext != null) {
            id = R.id.imgBg
            val imgBg = ViewFinder.findChildViewById(id, view) as AppCompatImageView?
            if (imgBg != null) {
                id = R.id.txt_title
                val label = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
                if (label != null) {
                    return OverlayLabelBinding(view as ConstraintLayout, btnNext, imgBg, label)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {

        if (activity != null) {
            // The host must be an OnboardActivity; any other activity makes this cast throw.
            this.onboardActivity = activity as OnboardActivity
        }
    }

    override fun loadData() {

    }

    override fun initObservers() {

        val btnNext = binding.container
        setTouchFeedback(btnNext) {

            // Analytics.instance is created on first use, so this log works even if nothing else
            // set it up.
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            val analytics = Analytics.instance
            analytics!!.logEvent("OnboardingScr1_StartBT_Clicked")

            onboardActivity?.let { act ->
                act.isWifiConnected { isWifiConnected ->
                    // Tránh xử lý trùng
                    if (wifiHandled) return@isWifiConnected
                    // This is set before navigating, so a second callback from isWifiConnected
                    // returns early instead of replacing the fragment again.
                    wifiHandled = true

                    // A connected device goes straight to scanning; otherwise the user is asked to
                    // turn Wi-Fi on first.
                    if (isWifiConnected) {
                        act.replaceFragment(this, act.scanningFragment, "Scanning")
                    } else {
                        act.replaceFragment(this, act.turnOnWifiFragment, "TurnOnWifi")
                    }
                    act.setSliderVisible(true)
                    act.selectDot(1)
                }
            }
        }
    }

    override fun initListeners() {

        // Log sự kiện hiển thị màn 1 Onboarding
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance
        analytics!!.logEvent("OnboardingScr1_Show")

        // Without an activity, neither the label nor the background image changes.
        onboardActivity?.let { act ->
        if (!act.isFirstOpen) {
            // Đánh dấu lần khởi động sau sử dụng text "Welcome Back"
            binding.label.setText(getString(R.string.welcome_back))
        }

            binding.image.loadImageResource(R.drawable.img_bg_hi_there)
        }

        // Tạo hiệu ứng shaking cho nút Start nếu có hiển thị
        val btnNext = binding.container
        if (btnNext.visibility == View.VISIBLE) {
            btnNext.clearAnimation()

            val shakeAnim = AnimationUtils.loadAnimation(btnNext.context, R.anim.shake_continue)
            btnNext.startAnimation(shakeAnim)
            btnNext.alpha = 1f

            // Each run ends, waits one second and restarts, so the button keeps shaking with a 1 s
            // pause while it stays visible; once it is hidden the chain stops and the button is
            // set to alpha 0 and made invisible.
            shakeAnim.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    runDelayed(1000L) {
                        // Skips everything if the view was torn down during the one-second wait,
                        // so a destroyed binding is never touched.
                        if (isBindingAvailable()) {
                            if (btnNext.visibility == View.VISIBLE) {
                                btnNext.startAnimation(shakeAnim)
                            }
                            else {
                                btnNext.alpha = 0f
                                btnNext.makeInvisible()
                            }
                        }
                    }
                }

                override fun onAnimationStart(p0: Animation?) {
                }

            })
        }
    }
}
