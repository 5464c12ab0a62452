package remote.firetv

import android.view.View

// Dismisses the PIN sheet on click.
class DismissOnClickLambda(private val dialog: PinBottomSheetFragment) : Function1<View, Unit> {
    /**
     * Closes the sheet without passing any digits to the listener.
     */
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
