/*
 * Shows the PIN dialog used to pair with a Chromecast device. It resets the activity's connection,
 * builds the dialog once and caches it in voiceInputHelper, then sets the cancel and PIN callbacks
 * and shows it. An entered PIN is written into castController's pairingSession, and a thread
 * waiting on that session's monitor is woken.
 */
package remote.control

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import remote.control.PinDialog.PinDialogFactory
import base.ShowListener

fun RemoteChromeCastFragment.pinDialogCoroutine() {
    // When baseActivity() is null, the function returns before any reset or dialog work.
    val activity = baseActivity() ?: return

    activity.resetConnection()

    // The helper is built only on the first call, so later calls reuse it and replace its
    // callbacks each time.
    if (voiceInputHelper == null) {
        voiceInputHelper = PinDialogFactory.create(activity, themeType)
    }

    voiceInputHelper?.let { helper ->
        helper.onCancelled = {
            baseActivity()?.let { a ->
                a.window?.let { w ->
                    val imm = a.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The soft keyboard is hidden using the window's decor-view token, and this
                    // happens before pairing is cancelled.
                    imm.hideSoftInputFromWindow(w.decorView.windowToken, 0)
                }
            }
            remoteActivity?.apply {
                castHelper?.handleAdState(this, false)
            }

            runDelayed(300L) {
                // Pairing is cancelled 300 ms after cancellation, once the keyboard has been
                // hidden and handleAdState has run.
                castController?.cancelPairing()
            }
        }
        helper.onPinEntered = { pin ->
            castController?.pairingSession?.let { session ->
                // Hands the first entered PIN to the thread waiting on the pairing session
                synchronized(session) {
                    // Only the first PIN is stored. Later entries are ignored while session.pin is
                    // non-null, so the waiting thread is notified at most once per session.
                    if (session.pin == null) {
                        session.pin = pin
                        (session as Object).notify()
                    }
                }
            }
        }

        (helper.dialog as Dialog?)?.setOnShowListener(ShowListener(0))
        helper.show()
    }
}
