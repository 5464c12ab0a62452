package remote.firetv

import android.view.View

// Joins the four entered digits, passes them to the listener and closes the sheet.
class SubmitPinLambda(private val dialog: PinBottomSheetFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // With any count other than four, nothing is submitted and the sheet stays open.
        if (dialog.pinDigits.size == 4) {
            val result = dialog.pinDigits.fold("") { acc, s -> acc + s }
            dialog.pinListener?.invoke(result)
            dialog.dismiss()
        }
    }
}
