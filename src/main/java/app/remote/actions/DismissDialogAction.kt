/*
 * Closes the shared pairing dialog if one exists; it is used as the callback for a retry from that
 * dialog.
 */
package app.remote.actions

class DismissDialogAction : () -> Unit {
    override fun invoke() {
        SamsungRemote.pairingDialog?.dismiss()
    }
}
