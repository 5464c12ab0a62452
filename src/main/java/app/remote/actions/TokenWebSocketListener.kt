/*
 * Listens on the remote-control WebSocket and writes what it learns back into SamsungRemote. Each
 * text message records the socket and reads its event name. A connect event stores the granted
 * token in memory and preferences, marks the TV name as allowed, and closes the dialog before
 * calling back; any other event just calls back on the UI thread. A failure stops the client's
 * dispatcher, clears the socket and saved token, and calls back only while a launch is pending.
 */
package app.remote.actions

import analytics.Analytics
import base.BaseActivity
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject
import app.remoteconfig.PreferencesHelper

class TokenWebSocketListener(
    private val activity: BaseActivity<*>?,
    private val onComplete: () -> Unit,
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        // Stored at once so sendKey can use the socket before any message arrives.
        SamsungRemote.webSocket = webSocket
    }

    override fun onMessage(
        webSocket: WebSocket,
        text: String,
    ) {
        SamsungRemote.webSocket = webSocket
        val json = JSONObject(text)
        // A message without an event field makes getString throw JSONException.
        val event = json.getString("event")

        if (event.startsWith("ms.channel.connect")) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("AllowRemoteSamSung_Dialog_GRANTED")
            val token = json.getJSONObject("data").getString("token")
            SamsungRemote.token = token
            PreferencesHelper.preferences!!.edit().putString("TOKEN_SAMSUNG", token).apply()
            // The key is the TV name plus Allow; for example, a TV named Living gives LivingAllow.
            val addName = SamsungRemote.friendlyName + "Allow"
            PreferencesHelper.preferences!!.edit().putBoolean(addName, true).apply()
            activity?.let { a ->
                if(a.isAlive()) {
                    // DismissThenAction closes the dialog because the token just stored is
                    // non-empty, then runs onComplete.
                    a.runOnUiThread { DismissThenAction(token, onComplete).invoke() }
                }
            }
        } else if (event.startsWith("ms.channel.unauthorized")) {
            // The token is left unchanged, so the callback runs while no token is saved.
            activity?.let { a ->
                if(a.isAlive()) {
                    a.runOnUiThread { onComplete() }
                }
            }
        } else {
            // Callbacks run only when the activity exists and is still alive.
            activity?.let { a ->
                if(a.isAlive()) {
                    a.runOnUiThread { onComplete() }
                }
            }
        }
    }

    /**
     * Binary frames are ignored.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {}
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Stops the old client's threads; the next connectWebSocket replaces httpClient.
        SamsungRemote.httpClient?.dispatcher?.executorService?.shutdown()
        SamsungRemote.webSocket = null
        // Clearing the token in memory and in preferences makes the next connect query the TV
        // again.
        SamsungRemote.token = ""
        PreferencesHelper.preferences!!.edit().putString("TOKEN_SAMSUNG", "").apply()
        if(SamsungRemote.pendingLaunch) {
            activity?.let { a ->
                if(a.isAlive()) {
                    a.runOnUiThread { onComplete() }
                }
            }
        }
    }
}
