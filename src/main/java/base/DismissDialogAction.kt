package base

import androidx.viewbinding.ViewBinding

/**
 * Action that dismisses the active pairing dialog.
 */
internal class DismissDialogAction(
    private val activity: BaseActivity<ViewBinding>
) : () -> Unit {
    override fun invoke() {
        // Does nothing when pairingDialog is null at call time.
        activity.pairingDialog?.dismiss()
    }
}
