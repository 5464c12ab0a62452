package base

import androidx.viewbinding.ViewBinding

/**
 * Dismisses the active pairing dialog.
 */
internal class DismissDialogTask(
    private val activity: BaseActivity<ViewBinding>
) : () -> Unit {
    override fun invoke() {
        // Does nothing when no pairing dialog is set.
        activity.pairingDialog?.dismiss()
    }
}
