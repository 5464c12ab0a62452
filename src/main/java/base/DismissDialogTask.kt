package base


/**
 * Dismisses the active pairing dialog.
 */
internal class DismissDialogTask(
    private val activity: BaseActivity<*>
) : () -> Unit {
    override fun invoke() {
        // Does nothing when no pairing dialog is set.
        activity.pairingDialog?.dismissDialog()
    }
}
