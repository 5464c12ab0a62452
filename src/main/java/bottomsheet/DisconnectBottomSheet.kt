package bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrinex.tvremotecontrol.R

/**
 * The sheet the remote screen's brand logo opens while a TV is connected: it names the connected
 * TV and offers to disconnect it. A tap on Disconnect runs onDisconnectClick and closes the sheet;
 * onShown and onDismissed tell the screen when the sheet comes and goes.
 */
class DisconnectBottomSheet() : BottomSheetDialogFragment() {

    /** The screen that shows the sheet; the framework recreates it with no arguments. */
    constructor(activity: FragmentActivity) : this()

    var onDisconnectClick: (() -> Unit)? = null
    var onShown: (() -> Unit)? = null
    var onDismissed: (() -> Unit)? = null

    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val title = AppCompatTextView(activity).apply {
            text = (activity as? BaseActivity<*>)?.connectedDevice()?.friendlyName
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
        val disconnect = AppCompatTextView(activity).apply {
            id = R.id.btn_disconnect
            setText(R.string.disconnect)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                onDisconnectClick?.invoke()
                dismissAllowingStateLoss()
            }
        }
        return LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(disconnect)
        }
    }

    override fun onStart() {
        super.onStart()
        onShown?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }
}
