/*
 * Shows a confirmation dialog that cannot be cancelled, with a title, body and two button labels
 * supplied by the caller. Each button dismisses the dialog and then runs its own callback.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.binding.DialogErrorBinding
import app.remote.view.setOnClickAction
import base.BaseDialog

class ErrorDialog(activity: FragmentActivity,
                  private val title: String,
                  private val content: String,
                  private val yesText: String,
                  private val noText: String,
                  private val onYes: () -> Unit,
                  private val onCancelEvent: () -> Unit): BaseDialog(activity) {
    /**
     * Assigned in onCreate; reading it before onCreate throws.
     */
    private lateinit var binding: DialogErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close it, so the dialog closes only through the
        // yes or no button.
        setCancelable(false)
        binding = DialogErrorBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        with(binding) {
            txtTitle.text = title
            txtContent.text = content
            txtYes.text = yesText
            txtNo.text = noText

            txtYes.setOnClickAction {
                dismiss()
                onYes()
            }

            txtNo.setOnClickAction {
                dismiss()
                onCancelEvent()
            }

            // Swallow clicks on the background so they do nothing
            layout.setOnClickAction {  }
        }
    }
}
