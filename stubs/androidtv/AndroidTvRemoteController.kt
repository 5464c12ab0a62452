// Stand-in for the Android TV remote-protocol controller (the app's cast.CastFragment.castController /
// castcontrol.ControllerTask side, absent from the first commit) that the Chromecast / Google TV /
// Android TV remote drives. It does no networking: it pairs with the PIN the stand-in TV shows (the
// ConnectSDK stand-in's StandInTv for the connected device; the PIN of its entry in the stand-in setting,
// 1234 when the entry gives none; a TV that already paired with its PIN when it connected is paired) and hands
// each key event, text and voice command to that StandInTv, which records it in order under its tag.
package androidtv

import android.util.Log
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.StandInTv

class AndroidTvRemoteController(private val device: ConnectableDevice) {

    /** What the controller reports back to the remote screen, always on the main thread. */
    interface Listener {
        fun onPairingRequired()
        fun onConnected()
        fun onConnectionFailed(message: String)
    }

    /** One pairing attempt: the screen puts the PIN the user typed here and notifies the object. */
    class PairingSession {
        @Volatile
        var pin: String? = null

        @Volatile
        var cancelled = false
    }

    /** The pairing in progress, or null. */
    @Volatile
    var pairingSession: PairingSession? = null
        private set

    @Volatile
    var isConnected = false
        private set

    private val tv: StandInTv? get() = StandInTv.all().firstOrNull { it.id == device.id }

    /**
     * Connects on a thread of its own. A TV not paired before shows a PIN and the pairing waits for
     * the screen to put the typed PIN into pairingSession (or for cancelPairing).
     */
    fun connect(listener: Listener) {
        Thread({
            val target = tv
            if (target == null) {
                StandInTv.onMain { listener.onConnectionFailed("no stand-in TV for " + device.friendlyName) }
                return@Thread
            }
            if (!PAIRED.contains(target.id)) {
                val shown = shownPin(target)
                val session = PairingSession()
                pairingSession = session
                target.record("androidtv show PIN $shown")
                StandInTv.onMain { listener.onPairingRequired() }
                synchronized(session) {
                    while (session.pin == null && !session.cancelled) (session as Object).wait()
                }
                pairingSession = null
                if (session.cancelled) {
                    target.record("androidtv pairing cancelled")
                    StandInTv.onMain { listener.onConnectionFailed("pairing cancelled") }
                    return@Thread
                }
                target.record("androidtv pairing key " + session.pin)
                if (session.pin != shown) {
                    StandInTv.onMain { listener.onConnectionFailed("wrong PIN") }
                    return@Thread
                }
                PAIRED.add(target.id)
            }
            isConnected = true
            target.record("androidtv connected")
            StandInTv.onMain { listener.onConnected() }
        }, "AndroidTvRemoteController").apply { isDaemon = true }.start()
    }

    /** Ends the pairing that waits for a PIN; the connection then fails as cancelled. */
    fun cancelPairing() {
        val session = pairingSession ?: return
        synchronized(session) {
            session.cancelled = true
            (session as Object).notifyAll()
        }
    }

    fun disconnect() {
        cancelPairing()
        if (isConnected) tv?.record("androidtv disconnected")
        isConnected = false
    }

    /** A key press (android.view.KeyEvent code) on the TV, recorded by its KEYCODE_ name. */
    fun sendKeyEvent(keyCode: Int) {
        send("androidtv key " + keyName(keyCode))
    }

    /** Deletes count characters before the cursor of the TV's text field. */
    fun deleteText(count: Int) {
        if (count > 0) send("androidtv delete $count")
    }

    /** Types text into the TV's text field. */
    fun commitText(text: String) {
        if (text.isNotEmpty()) send("androidtv text $text")
    }

    /** Opens an app on the TV by its deep link (https://..., spotify://...). */
    fun launchAppLink(link: String) {
        send("androidtv app link $link")
    }

    fun startVoice() {
        send("androidtv voice start")
    }

    fun stopVoice() {
        send("androidtv voice stop")
    }

    private fun send(command: String) {
        val target = tv
        if (!isConnected || target == null) {
            Log.w(StandInTv.TAG, "not connected, dropped: $command")
            return
        }
        target.record(command)
    }

    companion object {
        /** TVs paired once stay paired for the process, as the TV keeps the remote's certificate. */
        private val PAIRED: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

        /** KEYCODE_DPAD_UP for 19, ...; the number itself for a code KeyEvent does not name. */
        private fun keyName(keyCode: Int): String =
            android.view.KeyEvent::class.java.fields.firstOrNull {
                it.name.startsWith("KEYCODE_") && it.type == Int::class.javaPrimitiveType && it.getInt(null) == keyCode
            }?.name ?: keyCode.toString()

        /** The PIN the stand-in TV shows: the one of its entry in the stand-in setting, else 1234. */
        private fun shownPin(tv: StandInTv): String =
            StandInTv::class.java.getDeclaredField("pin").let { field ->
                field.isAccessible = true
                field.get(tv) as String?
            } ?: "1234"
    }
}
