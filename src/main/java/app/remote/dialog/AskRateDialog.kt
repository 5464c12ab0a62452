/*
 * Shows a cancellable dialog that asks the user to rate the app. onCreate reports a show event,
 * inflates the layout and checks that every required view is present. It then keeps only the two
 * buttons in the binding and gives each button its own click handler. Because the layout is built
 * inside onCreate, the binding exists only after the dialog has been created.
 */
package app.remote.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.FrameTwoTextBinding
import app.remote.view.setOnClickAction
import base.BaseActivity
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import util.ViewLookup

class AskRateDialog(private val activity: BaseActivity<*>) : BaseDialog(activity) {

    /**
     * This is set only in onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FrameTwoTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        // The event is sent on every creation, before the layout is built, so it is reported even
        // if a required view is missing.
        trackEvent("FeedbackScr_Show")
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_ask_rate, null, false)

        // Each required view of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These three lookups only check that the views exist; nothing keeps a reference to them.
        ViewLookup.findChildView(R.id.img1, view) as AppCompatImageView? ?: missingView(R.id.img1)
        ViewLookup.findChildView(R.id.tv1, view) as AppCompatTextView? ?: missingView(R.id.tv1)
        ViewLookup.findChildView(R.id.tv2, view) as AppCompatTextView? ?: missingView(R.id.tv2)
        val tvDeny = ViewLookup.findChildView(R.id.tvDeny, view) as AppCompatTextView?
            ?: missingView(R.id.tvDeny)
        val txtContinue = ViewLookup.findChildView(R.id.txt_continue, view) as AppCompatTextView?
            ?: missingView(R.id.txt_continue)
        val root = view as FrameLayout
        // The binding holds the root, the deny button and the continue button.
        binding = FrameTwoTextBinding(root, tvDeny, txtContinue)
        setContentView(root)

        // The deny button gets the dislike handler, and the continue button gets the like handler.
        binding.tvDeny.setOnClickAction(DislikeRateClickHandler(this))
        binding.txtContinue.setOnClickAction(LikeRateClickHandler(this))
    }
}
