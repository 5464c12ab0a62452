/*
 * Sends a KEYCODE_DEL key event through the cast controller and does nothing when castController
 * is null.
 */
package remote.control

import android.view.KeyEvent

class ChromeCastExtraKeyAction(private val fragment: RemoteChromeCastFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.castController?.sendKeyEvent(KeyEvent.KEYCODE_DEL)
    }
}
