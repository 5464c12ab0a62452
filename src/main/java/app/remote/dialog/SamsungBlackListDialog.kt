/*
 * Shows a full-screen, non-cancelable dialog and logs an analytics event when it is created. Both
 * buttons dismiss it, which runs the optional callback, saves the checkbox choice in preferences,
 * then closes.
 */
package app.remote.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.Analytics
import androidx.core.content.edit
import app.remote.view.setOnClickAction
import app.remoteconfig.PreferencesHelper
import base.BaseActivity
import base.BaseDialog
import com.obrinex.tvremotecontrol.databinding.DialogSamsungBlackListBinding

class SamsungBlackListDialog(context: BaseActivity<*>) : BaseDialog(context) {

    /**
     * Set in onCreate; dismiss reads it, so dismissing before onCreate throws.
     */
    lateinit var binding: DialogSamsungBlackListBinding

    var dismissCallback: (() -> Unit)? = null

    override fun dismiss() {
        dismissCallback?.invoke()
        // "Don't show again" turns the dialog off for later sessions
        if (binding.checkbox.isChecked) {
            PreferencesHelper.preferences?.edit { putBoolean("PREFS_CAN_SHOW_SAMSUNG_BLACK_LIST", false) }
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close it, so the two buttons are the user's way
        // out.
        setCancelable(false)
        binding = DialogSamsungBlackListBinding.inflate(LayoutInflater.from(context), null, false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(binding.root)

        binding.btnContinue.setOnClickAction { dismiss() }
        binding.imgClose.setOnClickAction { dismiss() }
        // Creates the shared instance on first use, so the assertion below cannot fail.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("SamsungBlackListDialog_Show")
    }
}
