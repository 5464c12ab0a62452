/*
 * Closes the pairing dialog when it is showing and a token is known, then always runs the wrapped
 * callback.
 */
package app.remote.actions

class DismissThenAction(
    private val token: String,
    private val onDone: () -> Unit,
                       ) : () -> Unit {
    override fun invoke() {
        if (SamsungRemote.pairingDialog?.isShowing == true && token.isNotEmpty()) {
            SamsungRemote.pairingDialog?.dismiss()
        }
        onDone()
    }
}
