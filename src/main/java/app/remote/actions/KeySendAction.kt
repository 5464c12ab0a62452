/*
 * Acts as the completion callback for a key press made while no channel was open. It runs after a
 * connect attempt and either retries the press through sendKey on the UI thread or sends the key
 * straight over the WebSocket.
 */
package app.remote.actions

import base.BaseActivity

class KeySendAction(
    private val host: BaseActivity<*>?,
    private val remote: SamsungRemote,
    private val key: String,
                   ) : () -> Unit {
    override fun invoke() {
        if(SamsungRemote.pendingLaunch) {
            // With a null host nothing is retried, but the flag is still cleared.
            host?.runOnUiThread { remote.sendKey(host, key) }
            SamsungRemote.pendingLaunch = false
        } else {
            // For key KEY_VOLUP, the message sends Cmd Click with DataOfCmd KEY_VOLUP. When no
            // socket opened, nothing is sent.
            SamsungRemote.webSocket?.run {
                send("""
                    {
                        "method": "ms.remote.control",
                        "params": {
                            "Cmd": "Click",
                            "DataOfCmd": "$key",
                            "Option": "false",
                            "TypeOfRemote": "SendRemoteKey"
                        }
                    }
                """.trimIndent())
            }
            // The dialog closes only once a token has been stored, so it stays open while the TV
            // has not yet granted access.
            if(SamsungRemote.pairingDialog?.isShowing == true && SamsungRemote.token.isNotEmpty()) {
                SamsungRemote.pairingDialog?.dismiss()
            }
        }
    }
}
