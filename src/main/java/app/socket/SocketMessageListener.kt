/*
 * Listens on an OkHttp WebSocket and parses each text message with Gson into ApiResponse, logging
 * the result. Messages that fail to parse are logged as warnings and dropped. Binary frames and
 * open events go to the base listener, and closing, closed and failure do nothing.
 */
package app.socket

import android.util.Log
import app.model.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SocketMessageListener(client: SocketClient) : WebSocketListener() {
    override fun onMessage(webSocket: WebSocket, text: String) {
        val data = try {
            // A new Gson instance is created for each message. Malformed JSON raises
            // JsonParseException, and the early return skips the debug log.
            Gson().fromJson(text, ApiResponse::class.java)
        } catch (e: JsonParseException) {
            Log.w("TAG_SOCKET", "onMessage: unparseable message", e)
            return
        }
        Log.d("TAG_SOCKET", "onMessage: $data")
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {

    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {

    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {

    }
}
