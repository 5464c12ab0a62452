package base


/**
 * Action that dismisses the active pairing dialog.
 */
internal class DismissDialogAction(
    private val activity: BaseActivity<*>
) : () -> Unit {
    override fun invoke() {
        // Does nothing when pairingDialog is null at call time.
        activity.pairingDialog?.dismissDialog()
    }
}
