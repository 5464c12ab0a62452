/*
 * Shows a full-screen, non-cancellable notice on the remote control screen about a Roku OS update.
 * onCreate makes sure the shared Analytics instance exists and logs a show event. It then inflates
 * and checks the layout, binds the continue button, the checkbox, the close icon and the content
 * text, and fills the content with a version string. Both buttons end in the overridden dismiss,
 * which writes a preference flag when the "don't show again" checkbox is ticked, before it closes
 * the dialog.
 */
package app.remote.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.edit
import analytics.Analytics
import app.binding.RokuUpdateBinding
import app.remote.view.setOnClickAction
import app.remoteconfig.PreferencesHelper
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import util.ViewLookup

class RokuUpdateDialog(activity: RemoteControlActivity) : BaseDialog(activity) {
    lateinit var binding: RokuUpdateBinding

    /**
     * Every close path goes through here, because cancel is disabled and both click handlers call
     * dismiss. This reads binding, so it needs onCreate to have run first; otherwise the lateinit
     * access throws.
     */
    override fun dismiss() {
        // "Don't show again" stops the dialog from appearing later
        if (binding.checkbox.isChecked) {
            // Only a ticked box writes false; an unticked box leaves any stored value alone. If
            // preferences is null, the safe call skips the write, and the dialog still closes.
            PreferencesHelper.preferences?.edit { putBoolean("PREFS_CAN_SHOW_DIALOG_ROKU_UPDATE", false) }
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // The shared Analytics instance is created on demand, so logging works even when nothing
        // else has set it up yet.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        // The double-bang cannot fail here, because the null case was just filled in.
        val analytics = Analytics.instance!!
        analytics.logEvent("RokuNewOsUpdateDialog_Show")
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_roku_new_version_setting, null, false)

        // Each required view of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnContinue = ViewLookup.findChildView(R.id.btn_continue, view) as FrameLayout?
            ?: missingView(R.id.btn_continue)
        val checkbox = ViewLookup.findChildView(R.id.checkbox, view) as CheckBox?
            ?: missingView(R.id.checkbox)
        ViewLookup.findChildView(R.id.imgBg, view) as AppCompatImageView? ?: missingView(R.id.imgBg)
        val imgClose = ViewLookup.findChildView(R.id.imgClose, view) as AppCompatImageView?
            ?: missingView(R.id.imgClose)
        val tvContent = ViewLookup.findChildView(R.id.tvContent, view) as AppCompatTextView?
            ?: missingView(R.id.tvContent)
        ViewLookup.findChildView(R.id.tvContent2, view) as AppCompatTextView? ?: missingView(R.id.tvContent2)
        ViewLookup.findChildView(R.id.tvTitle, view) as AppCompatTextView? ?: missingView(R.id.tvTitle)
        ViewLookup.findChildView(R.id.txt_continue, view) as AppCompatTextView? ?: missingView(R.id.txt_continue)
        // The close icon, continue button, checkbox and content text are kept, because they get
        // listeners, state or text later.
        binding = RokuUpdateBinding(view as FrameLayout, btnContinue, checkbox, imgClose, tvContent)
        // The window fills the screen in both dimensions before the content is set.
        window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(binding.root)
        // The version text is passed as a format argument into the string resource, so the
        // resource decides where it appears.
        binding.tvContent.text = context.getString(R.string.text_roku_update_content, "> 14.1.4")

        // The continue button opens the update page, and the close icon only dismisses; both go
        // through the overridden dismiss.
        binding.btnContinue.setOnClickAction(RokuUpdateContinueClick(this))
        binding.imgClose.setOnClickAction(RokuUpdateCloseClick(this))
    }
}
