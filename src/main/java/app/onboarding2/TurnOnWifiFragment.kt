/*
 * Onboarding screen that asks the user to turn Wi-Fi on. Its continue button opens the system
 * Wi-Fi settings and sets a pending flag. When the screen resumes with that flag set, it waits one
 * second and then checks the radio. If Wi-Fi is on, the activity's connection check gets a
 * ScanningStateObserver that moves to the scanning screen; otherwise the title asks the user to
 * connect. The resumed flag and the binding checks guard results that arrive after the user has
 * left.
 */
package app.onboarding2

import android.net.wifi.WifiManager
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.OnboardWifiBinding
import app.remote.view.loadImageResource
import app.remote.view.setOnClickAction
import base.ViewBindingFragment
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity

class TurnOnWifiFragment : ViewBindingFragment<OnboardWifiBinding>() {

    /**
     * Created on first use; its queued messages are cleared when the view is destroyed and when
     * the hint is shown.
     */
    private val handler by lazy { Handler() }
    /**
     * Set in initViews from the host activity; while it is null, every call through it does
     * nothing.
     */
    var onboardActivity: OnboardActivity? = null
    /**
     * True from the click that opens Wi-Fi settings until the delayed check in onResume actually
     * runs.
     */
    var pendingWifiCheck = false
    /**
     * Follows onResume and onPause, so ScanningStateObserver navigates only while this screen is
     * in front.
     */
    var isScreenResumed = false

    /**
     * Inflates the layout without attaching it and checks nine required children. The binding
     * keeps only the root and four of them; the rest just have to exist.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OnboardWifiBinding {
        val view = inflater.inflate(R.layout.fragment_onboard_turn_on_wifi, container, false)
        // Every required child is looked up in turn; the id that failed is reported
        var id = R.id.background
        val background = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (background != null) {
            id = R.id.brand
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.btn_continue
                val btnContinue = ViewBindings.findChildViewById<FrameLayout>(view, id)
                if (btnContinue != null) {
                    id = R.id.guideline
                    if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                        id = R.id.imgBgCTA
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                            id = R.id.skip
                            val skip = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (skip != null) {
                                id = R.id.tv1
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                    id = R.id.txt_continue
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                        id = R.id.txt_title
                                        val txtTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                        if (txtTitle != null) {
                                            return OnboardWifiBinding(view as ConstraintLayout, background, btnContinue, skip, txtTitle)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried, so the exception names the first missing view, for example
        // the resource name of R.id.skip when that child is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initViews() {
        if (getActivity() != null) {
            // The cast throws if the host is not an OnboardActivity.
            onboardActivity = getActivity() as OnboardActivity
        }
    }

    override fun initObservers() {
        // Skip goes straight to the activity, and no Wi-Fi check follows.
        binding.skip.setOnClickAction {
            onboardActivity?.skipOnboarding()
        }
        setTouchFeedback(binding.btnContinue) {
            // onResume checks the radio again once the user is back from the settings screen.
            pendingWifiCheck = true
            onboardActivity?.networkHelper?.openWifiSettings(requireContext())
        }
    }

    /**
     * Sets the background image and logs the screen-shown event.
     */
    override fun initListeners() {
        binding.background.loadImageResource(R.drawable.img_bg_wifi_require)
        if (analytics.Analytics.instance == null) analytics.Analytics.instance = analytics.Analytics()
        analytics.Analytics.instance!!.logEvent("OnboardingScr3New_Show")
    }

    /**
     * Nothing to load; the screen reacts only to clicks and resume.
     */
    override fun loadData() {

    }

    /**
     * Queued handler messages are dropped before the view goes away.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Set first, so a connection result that arrives during this resume can navigate.
        isScreenResumed = true
        onboardActivity?.let { act ->
            if (pendingWifiCheck) {
                // Posted through the activity rather than this fragment's handler, so
                // onDestroyView does not remove it; the binding check below covers that case.
                act.postDelayed2(1000L) {
                    if (!isBindingAvailable()) return@postDelayed2
                    // Cleared only after the binding check, so a check skipped because the view
                    // was gone runs again on the next resume.
                    pendingWifiCheck = false
                    // The "wifi" name is Context.WIFI_SERVICE, which yields the WifiManager.
                    val systemService = act.applicationContext.getSystemService("wifi")
                    if (
                        (systemService as WifiManager).isWifiEnabled
                    ) {
                        // A radio that is on does not mean a network is joined. The activity's
                        // check decides, and the observer navigates only on true.
                        act.isWifiConnected(ScanningStateObserver(this))
                    } else {
                        // With the radio off, the user stays here and the title asks them to
                        // connect.
                        showConnectWifiHint(this)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that a late connection result cannot switch screens while this one is hidden.
        isScreenResumed = false
    }

    companion object {
        /**
         * Also called from WifiRetryAction. It does nothing once the view is gone; otherwise it
         * replaces the title text and drops any messages queued on the handler.
         */
        fun showConnectWifiHint(fragment: TurnOnWifiFragment) {
            if (!fragment.isBindingAvailable()) {
                return
            }
            (fragment.binding as OnboardWifiBinding).txtTitle.text = fragment.getString(R.string.please_connect_to_your_wifi)
            fragment.handler.removeCallbacksAndMessages(null)
        }
    }
}
