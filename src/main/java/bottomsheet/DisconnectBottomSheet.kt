package bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrinex.tvremotecontrol.R

/**
 * The remote screen's sheet that offers to disconnect the current TV. A tap on its button runs
 * onDisconnectClick and closes the sheet; onShown/onDismissed let the screen hide its bottom bar
 * meanwhile.
 */
class DisconnectBottomSheet() : BottomSheetDialogFragment() {

    private var host: FragmentActivity? = null

    constructor(activity: FragmentActivity) : this() {
        host = activity
    }

    var onDisconnectClick: (() -> Unit)? = null
    var onShown: (() -> Unit)? = null
    var onDismissed: (() -> Unit)? = null

    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = host ?: requireContext()
        val button = AppCompatButton(context).apply {
            id = R.id.btn_disconnect
            text = context.getString(R.string.disconnect)
            setOnClickListener {
                onDisconnectClick?.invoke()
                dismissAllowingStateLoss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (24 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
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
