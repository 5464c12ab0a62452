/*
 * Sends a delete key through the fragment's text input, if present.
 */
package app.roku.remote

class DeleteKeyAction(private val fragment: RokuRemoteFragment) : () -> Unit {

    override fun invoke() = fragment.textInputControl?.sendDelete() ?: Unit
}
