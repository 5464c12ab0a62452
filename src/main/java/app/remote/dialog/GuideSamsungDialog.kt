/*
 * Shows a cancellable guide dialog for Samsung devices with a single skip button. onCreate
 * inflates the guide layout and checks that its two images and two text views are present. It then
 * binds only the root and the skip button and shows the root as content. The skip button just
 * dismisses, and the back press or an outside touch also closes the dialog.
 */
package app.remote.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TitleBinding
import app.remote.view.setOnClickAction
import base.BaseActivity
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import util.ViewLookup

class GuideSamsungDialog(private val activity: BaseActivity<*>) : BaseDialog(activity) {

    /**
     * This is assigned in onCreate, so it cannot be used before the dialog has been created.
     */
    lateinit var binding: TitleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_guide_samsung, null, false)

        // Each required view of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These lookups only make the layout fail fast when a required view is missing; their
        // results are not kept.
        ViewLookup.findChildView(R.id.img1, view) as AppCompatImageView? ?: missingView(R.id.img1)
        ViewLookup.findChildView(R.id.img2, view) as AppCompatImageView? ?: missingView(R.id.img2)
        // The layout's top view must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        ViewLookup.findChildView(R.id.tv1, view) as AppCompatTextView? ?: missingView(R.id.tv1)
        ViewLookup.findChildView(R.id.tv2, view) as AppCompatTextView? ?: missingView(R.id.tv2)
        val tvSkip = ViewLookup.findChildView(R.id.tvSkip, view) as AppCompatTextView?
            ?: missingView(R.id.tvSkip)
        // The binding exposes only the root and the skip button.
        binding = TitleBinding(root, tvSkip)
        setContentView(root)

        // The skip button runs no callback; it only closes the dialog.
        binding.tvSkip.setOnClickAction { dismiss() }
    }
}
