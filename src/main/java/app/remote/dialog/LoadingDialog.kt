/*
 * Shows a full-screen loading dialog built from a layout that holds a text view and a Lottie
 * animation. onCreate checks that both views exist, binds only the frame, stretches the window and
 * then sets the content. Users can close it with the back press or an outside touch.
 */
package app.remote.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import app.binding.FrameOnlyBinding
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import util.ViewLookup

class LoadingDialog(context: Context) : BaseDialog(context) {

    lateinit var binding: FrameOnlyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is cancellable, so it can be closed even while loading is still going on.
        setCancelable(true)

        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null, false)

        // Each required view of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The text and the animation are only checked for presence; the binding keeps only the
        // root frame.
        ViewLookup.findChildView(R.id.txt_content, view) as AppCompatTextView? ?: missingView(R.id.txt_content)
        ViewLookup.findChildView(R.id.wifi, view) as LottieAnimationView? ?: missingView(R.id.wifi)
        binding = FrameOnlyBinding(view as FrameLayout)
        // The window is sized to fill both dimensions, so the dialog covers the whole screen
        // rather than wrapping its content.
        window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(binding.root)
    }
}
