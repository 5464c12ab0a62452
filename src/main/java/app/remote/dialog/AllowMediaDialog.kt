/*
 * Builds and shows a non-cancellable prompt that asks the user to allow media access, with yes and
 * no buttons and a tappable layout. The view binding is created lazily from the dialog layout, and
 * each required view is checked when it is created. In onCreate the binding is attached as
 * content, and the three click handlers are wired. Each handler runs the matching optional
 * callback that the caller set on this dialog, then dismisses it.
 */
package app.remote.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AllowMediaBinding
import app.remote.view.setOnClickAction
import base.BaseActivity
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import util.ViewLookup

class AllowMediaDialog(private val activity: BaseActivity<*>) : BaseDialog(activity) {
    /**
     * Inflation happens on first access, normally from onCreate, so a caller that reads binding
     * earlier inflates the layout at that point, using the dialog's context.
     */
    val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_allow_media_permission, null, false)

        // Each required view of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The result is discarded; this lookup only makes the layout fail fast when the content
        // view is missing.
        ViewLookup.findChildView(R.id.content, view) as ConstraintLayout? ?: missingView(R.id.content)
        val cycle: View = ViewLookup.findChildView(R.id.cycle, view) ?: missingView(R.id.cycle)
        val cycle2: View = ViewLookup.findChildView(R.id.cycle2, view) ?: missingView(R.id.cycle2)
        val img = ViewLookup.findChildView(R.id.img, view) as AppCompatImageView? ?: missingView(R.id.img)
        // The cast assumes the layout's top view is a FrameLayout; any other root throws
        // ClassCastException here.
        val root = view as FrameLayout
        val txtContent = ViewLookup.findChildView(R.id.txt_content, view) as TextView?
            ?: missingView(R.id.txt_content)
        ViewLookup.findChildView(R.id.txt_content2, view) as TextView? ?: missingView(R.id.txt_content2)
        val txtNo = ViewLookup.findChildView(R.id.txt_no, view) as AppCompatTextView?
            ?: missingView(R.id.txt_no)
        val txtTitle = ViewLookup.findChildView(R.id.txt_title, view) as AppCompatTextView?
            ?: missingView(R.id.txt_title)
        val txtYes = ViewLookup.findChildView(R.id.txt_yes, view) as AppCompatTextView?
            ?: missingView(R.id.txt_yes)
        // The inflated frame is passed twice, so the same view fills two of the binding's slots.
        AllowMediaBinding(root, cycle, cycle2, img, root, txtContent, txtNo, txtTitle, txtYes)
    }
    /**
     * All three callbacks are optional and start as null; a null callback means the tap only
     * dismisses the dialog.
     */
    var onYesCallback: (() -> Unit)? = null
    var onNoCallback: (() -> Unit)? = null
    var onLayoutCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel disabled, back presses and outside touches do not close it, so the three
        // click handlers are the only way out.
        setCancelable(false)
        setContentView(binding.root)

        binding.layout.setOnClickAction(AllowMediaLayoutClick(this))
        binding.txtNo.setOnClickAction(AllowMediaNoClick(this))
        binding.txtYes.setOnClickAction(AllowMediaYesClick(this))
    }
}
