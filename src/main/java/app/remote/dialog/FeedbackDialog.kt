/*
 * Asks the user for feedback on the app with three actions: dislike, like and close. Each logs its
 * own event before dismissing, and like also stores PREFS_IS_USER_ALLOW_RATE as true in shared
 * preferences. The show event is logged from onCreate, so it fires when the dialog is first built.
 * Views are bound from the ask-rate bottom sheet layout before the listeners are attached.
 */
package app.remote.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.FrameImageTwoTextBinding
import app.remote.view.setOnClickAction
import app.remoteconfig.PreferencesHelper
import base.BaseActivity
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import util.ViewFinder

class FeedbackDialog(
    private val activity: BaseActivity<*>
) : BaseDialog(activity) {

    private lateinit var binding: FrameImageTwoTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        // The slide animation is set on the window attributes before any content is added.
        window?.attributes?.windowAnimations = R.style.DialogSlideAnimation
        trackEvent("FeedbackScr_Show")

        val root = LayoutInflater.from(activity).inflate(R.layout.dialog_ask_rate_bottom_sheet, null, false)
        binding = bindViews(root)
        setContentView(binding.rootView)

        binding.titleView.setOnClickAction {
            trackEvent("FeedbackScr_Dislike_Clicked")
            dismiss()
        }

        binding.subtitleView.setOnClickAction {
            trackEvent("FeedbackScr_Like_Clicked")
            // PreferencesHelper.preferences must already be initialised or !! throws; apply writes
            // the flag in the background.
            PreferencesHelper.preferences!!.edit().putBoolean("PREFS_IS_USER_ALLOW_RATE", true).apply()
            dismiss()
        }

        binding.iconView.setOnClickAction {
            trackEvent("FeedbackScr_Close_Clicked")
            dismiss()
        }
    }

    // Looks up the required views and fails with the missing view's resource name.
    private fun bindViews(root: View): FrameImageTwoTextBinding {
        // id tracks the current lookup so the error names the first absent view; img1, tv1 and tv2
        // are checked but not passed to the binding.
        var id = R.id.img1
        if ((ViewFinder.findChildViewById(id, root) as AppCompatImageView?) != null) {
            id = R.id.imgClose
            val imgClose = ViewFinder.findChildViewById(id, root) as AppCompatImageView?
            if (imgClose != null) {
                id = R.id.tv1
                if ((ViewFinder.findChildViewById(id, root) as AppCompatTextView?) != null) {
                    id = R.id.tv2
                    if ((ViewFinder.findChildViewById(id, root) as AppCompatTextView?) != null) {
                        id = R.id.tvDeny
                        val tvDeny = ViewFinder.findChildViewById(id, root) as AppCompatTextView?
                        if (tvDeny != null) {
                            id = R.id.txt_continue
                            val txtContinue = ViewFinder.findChildViewById(id, root) as AppCompatTextView?
                            if (txtContinue != null) {
                                // root must be a FrameLayout or the cast throws.
                                return FrameImageTwoTextBinding(root as FrameLayout, imgClose, tvDeny, txtContinue)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
