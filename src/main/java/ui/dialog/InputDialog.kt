package ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import analytics.Analytics
import app.binding.PinDialogBindingBase
import app.remote.view.setOnClickAction
import base.BaseActivity
import com.obrinex.tvremotecontrol.R

/**
 * A dialog for inputting and sending text.
 * @param activity The activity hosting the dialog.
 * @param inputMode The input mode handed to the binding.
 */
class InputDialog(private val activity: BaseActivity<*>, private val inputMode: Int) :
    Dialog(activity, R.style.StyleDialog) {
    var onTextSubmit: ((String) -> Unit)? = null
    var onInputSubmit: ((String, String) -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null
    var onSendClick: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null

    internal var textCleared = false

    // Binding instance
    private val binding by lazy { PinDialogBindingBase.inflate(LayoutInflater.from(activity)) }

    /**
     * Every close path here runs onDismissListener before the real dismiss. There is no guard, so
     * a repeated dismiss() fires it again.
     */
    override fun dismiss() {
        onDismissListener?.invoke()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press goes through Dialog.cancel(), which calls dismiss(). So onDismissListener
        // runs, but onCancelListener does not.
        setCancelable(true)
        // Show the soft keyboard when the dialog opens
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Set system UI visibility
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Set the background to be transparent
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Set the layout parameters
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Pass the input mode to the binding, then set its root as the content view
        binding.setPosition(inputMode)

        setContentView(binding.root)
        // Add a text changed listener to the pin input EditText
        binding.pinInput.addTextChangedListener(InputTextWatcher(this))
        // The keyboard's delete key also deletes on the TV (onCancelClick: Roku, Fire TV, Chromecast).
        binding.pinInput.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) onCancelClick?.invoke()
            false
        }
        // Set an on click listener on the dialog layout to dismiss it when clicked

        binding.layout.setOnClickAction {
            // A background tap closes the dialog without logging and without onCancelListener.
            dismiss()
        }
        binding.txtNo.setOnClickAction {
            // The Analytics singleton is created on first use, so logging never sees a null
            // instance.
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("RemoteControl_InputCancel_Clicked")
            // onCancelListener runs before dismiss(), so it always precedes onDismissListener.
            onCancelListener?.invoke()
            dismiss()
        }
        binding.txtYes.setOnClickAction {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("RemoteControl_InputSend_Clicked")
            val text = binding.pinInput.text
            // Empty or null input only shows a toast and skips onSendClick. The dialog closes in
            // both cases.
            if (text.isNullOrEmpty()){
                activity.toast(activity.getString(R.string.search_or_input_name))
            }else{
                onSendClick?.invoke()
            }
            dismiss()
        }
    }

    /**
     * Reading binding here inflates it if onCreate has not run yet, and onCreate then reuses that
     * same instance. Leftover text is cleared and textCleared is set only when the field was
     * non-empty.
     */
    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("RemoteControl_Input_Show")
        super.setOnShowListener(listener)
        if (binding.pinInput.text.toString().isNotEmpty()) {
            textCleared = true
            binding.pinInput.setText("")
        }
    }
}
