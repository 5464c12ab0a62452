package remote.control

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.EditTextBaseBinding
import app.remote.view.setOnClickAction
import base.BaseActivity
import com.obrinex.tvremotecontrol.R

/**
 * PIN entry prompt. create stores the binding in pinBinding, its root view in rootView and the
 * Dialog in platformDialog.
 */
class PinDialog(val activity: BaseActivity<*>, val layoutStyle: Int) {

    /** The dialog's binding, its root view and the Dialog, set once by create. */
    var pinBinding: ViewDataBinding? = null
    var rootView: View? = null
    var platformDialog: Dialog? = null

    /** The Dialog, for listeners set from outside. */
    val dialog: Dialog?
        get() = platformDialog

    /** Shows the Dialog while the screen that opened it is alive. */
    fun show() {
        if (activity.isAlive()) platformDialog?.show()
    }

    /**
     * Receives the trimmed-free input only when it is non-blank, just before the dialog closes.
     */
    var onPinEntered: ((String) -> Unit)? = null
    var onCancelled: (() -> Unit)? = null
    /**
     * Fired by every dismissDialog call, after onCancelled or onPinEntered and before the Dialog
     * is cancelled.
     */
    var onDismissed: (() -> Unit)? = null

    // Companion Object tạo ra một Factory đơn giản để khởi tạo
    companion object PinDialogFactory {
        fun create(context: BaseActivity<*>, layoutStyle: Int): PinDialog {
            return PinDialog(context, layoutStyle).apply {
                // The dialog and its layout are built only once
                if (platformDialog == null) {
                    val context = activity ?: throw Exception("Context Null")
                    platformDialog = Dialog(context, R.style.StyleDialog)
                    (platformDialog as Dialog?)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    (platformDialog as Dialog?)?.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    val view = LayoutInflater.from(context)?.inflate(R.layout.dialog_enter_pin, null)
                    val binding: ViewDataBinding? = view?.let { DataBindingUtil.bind(it) }
                    pinBinding = binding
                    // Throws if the inflated layout has no data binding.
                    rootView = binding!!.root
                    val window = (platformDialog as Dialog).window!!
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Must come before setContentView, or Android throws when the feature is
                    // requested.
                    window.requestFeature(Window.FEATURE_NO_TITLE)
                    (platformDialog as Dialog).setContentView(rootView as View)
                    (platformDialog as Dialog).setCanceledOnTouchOutside(true)
                    // Fills the screen so the transparent background covers everything behind it.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                // Runs on every create, so the mode and button handlers are always reset.
                setupViews()
            }
        }
    }

    /**
     * Afterwards neither Back nor an outside tap closes the dialog, because setCancelable(false)
     * overrides the earlier outside-touch setting. Only the two buttons close it.
     */
    fun setupViews() {
        (pinBinding as EditTextBaseBinding?)?.apply {
            setMode(layoutStyle)
            labelOne.setOnClickAction(PinCancelClick(this@PinDialog))
            labelThree.setOnClickAction(PinConfirmClick(this, this@PinDialog))
        }
        (platformDialog as Dialog?)?.setCancelable(false)
    }

    fun dismissDialog() {
        onDismissed?.invoke()
        val showing = (platformDialog as Dialog?)?.isShowing
        // Throws if the Dialog was never built. A dialog that is not showing is left as is.
        if (showing!!) {
            (platformDialog as Dialog).cancel()
        }
    }
}
