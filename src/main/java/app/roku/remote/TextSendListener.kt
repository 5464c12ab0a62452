/*
 * Passes each string to textInputControl.sendText; nothing happens if that control is null.
 */
package app.roku.remote


internal class TextSendListener(private val fragment: RokuRemoteFragment) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        fragment.textInputControl?.sendText(p1)
    }
}
