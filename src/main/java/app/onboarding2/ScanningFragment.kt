/*
 * Shows the scanning step of onboarding. createBinding checks that six child views exist but keeps
 * only the root, the progress button and the background image. initViews stores the hosting
 * OnboardActivity and, 1.2 s later, asks it to rescan; initListeners logs the show event, starts
 * ProgressRunnable on this fragment's handler and may show a sale notice. ProgressRunnable posts
 * to and clears this same handler, and onDestroyView empties it so no tick runs against a
 * destroyed view.
 */
package app.onboarding2

import analytics.Analytics
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import app.binding.DownloadButtonBinding
import app.remote.view.loadImageResource
import app.remoteconfig.PreferencesHelper
import base.ViewBindingFragment
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import com.obrinex.tvremotecontrol.widget.AnimDownloadProgressButton
import text.ViewFinder

class ScanningFragment : ViewBindingFragment<DownloadButtonBinding>() {

    /**
     * Created on first access with the no-argument constructor, so it uses the looper of the
     * thread that first calls getHandler.
     */
    private val handler by lazy { Handler() }
    var onboardActivity: OnboardActivity? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadButtonBinding {
        val view = inflater.inflate(R.layout.fragment_onboard_scanning, container, false)
        var id = R.id.anim_btn
        val downloadButton = ViewFinder.findChildViewById(id, view) as AnimDownloadProgressButton?
        if (downloadButton != null) {
            id = R.id.brand
            if (ViewFinder.findChildViewById(id, view) as AppCompatImageView? != null) {
                id = R.id.btn_next
                if (ViewFinder.findChildViewById(id, view) as AppCompatTextView? != null) {
                    id = R.id.guideline
                    if (ViewFinder.findChildViewById(id, view) as Guideline? != null) {
                        id = R.id.imgBg
                        val imgBg = ViewFinder.findChildViewById(id, view) as AppCompatImageView?
                        if (imgBg != null) {
                            id = R.id.txt_title
                            if (ViewFinder.findChildViewById(id, view) as AppCompatTextView? != null) {
                                return DownloadButtonBinding(view as ConstraintLayout, downloadButton, imgBg)
                            }
                        }
                    }
                }
            }
        }
        // Names the first missing view, since id is updated before each lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {

        if (activity != null) {
            this.onboardActivity = activity as OnboardActivity
        }

        // Delay 1.2s trước khi rescan
        runDelayed(1200L) {

            onboardActivity?.let { act ->
                act.rescanCastNormal(null)
            }
        }
    }

    override fun loadData() {
    }

    override fun initObservers() {
    }

    override fun initListeners() {

        // Log sự kiện hiển thị màn 5 Onboarding
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance
        analytics!!.logEvent("OnboardingScr5_Show")

        val scanBinding = binding
        // view.post defers the start until the button is attached, and the runnable then runs
        // through the handler that onDestroyView clears.
        scanBinding.downloadButton.post { getHandler().post(ProgressRunnable(this)) }

        onboardActivity?.let { act ->

            val imgBg = binding.iconView
            imgBg.loadImageResource(R.drawable.img_bg_scanning)


            // PreferencesHelper.preferences must be set before this screen starts, or the !!
            // throws.
            val sessionCount =
                PreferencesHelper.preferences!!.getInt("COUNT_TIME_OPEN_APP", 0)

            // The sale notice needs at least 2 recorded opens and the flag from
            // isIaaIapPlanEnabled.
            if (sessionCount > 1 && isIaaIapPlanEnabled()) act.createNotifySale()


        }
    }

    override fun onDestroyView() {
        getHandler().removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_PROGRESS: Int = 0
    }

    /**
     * Exposed to the JVM as getScanHandler instead of getHandler.
     */
    @JvmName("getScanHandler")
    fun getHandler(): Handler {
        return handler
    }
}
