/*
 * Shows a non-cancellable yes-or-no dialog for opening another app. Its binding is built lazily
 * from the layout, which must contain a title, content text and two buttons. onCreate sets the
 * binding's root as content and gives each button a handler. No only dismisses the dialog, while
 * yes dismisses it and then runs the optional yes callback set by the caller.
 */
package app.remote.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.OpenAppCrossBinding
import app.remote.view.setOnClickAction
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import util.ViewLookup

class OpenAppCrossDialog(context: Context) : BaseDialog(context) {

    /**
     * This is the only hook for the caller; when it is null, the yes button just closes the
     * dialog.
     */
    var onYesCallback: (() -> Unit)? = null
    /**
     * The layout is inflated and checked on first access; a missing view throws with its resource
     * name.
     */
    val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_open_app_cross, null, false)

        // Each required view of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val txtContent = ViewLookup.findChildView(R.id.txt_content, view) as AppCompatTextView?
            ?: missingView(R.id.txt_content)
        val txtNo = ViewLookup.findChildView(R.id.txt_no, view) as AppCompatTextView?
            ?: missingView(R.id.txt_no)
        val txtTitle = ViewLookup.findChildView(R.id.txt_title, view) as AppCompatTextView?
            ?: missingView(R.id.txt_title)
        val txtYes = ViewLookup.findChildView(R.id.txt_yes, view) as AppCompatTextView?
            ?: missingView(R.id.txt_yes)
        OpenAppCrossBinding(view as FrameLayout, txtContent, txtNo, txtTitle, txtYes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancel is disabled, so the dialog closes only through its two buttons.
        setCancelable(false)
        setContentView(binding.root)

        binding.txtNo.setOnClickAction(OpenAppNoClick(this))
        binding.txtYes.setOnClickAction(OpenAppYesClick(this))
    }
}
