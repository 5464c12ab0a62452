/*
 * Base callback type for ad and WebSocket events. Subclasses must implement the dismissed, error,
 * shown and loaded events; the rest default to doing nothing, returning null or passing their
 * input through unchanged. The companion holds a byte-packing helper.
 */
package ads

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString
import org.json.JSONException
import request.RequestData

abstract class AdEventListener {
    companion object {
        /**
         * Writes value as four bytes, most significant first, at offset through offset+3; for
         * example, 0x01020304 becomes 01 02 03 04. The buffer must have room for all four bytes,
         * or an index exception is thrown.
         */
        fun writeIntBigEndian(value: Int, buffer: ByteArray, offset: Int) {
            buffer[offset] = (value ushr 24).toByte()
            buffer[offset + 1] = (value ushr 16).toByte()
            buffer[offset + 2] = (value ushr 8).toByte()
            buffer[offset + 3] = value.toByte()
        }
    }

    abstract fun onDismissed()
    abstract fun onError(message: String)
    abstract fun onShown()
    open fun onReady(){}
    // The members below have defaults, so an ad listener overrides only the events it needs.
    open suspend fun request(
        data: RequestData
    ): Any? = null

    /**
     * By default returns the given list unchanged and ignores key.
     */
    open fun fetchItems(key: String, items: List<*>): List<*> = items

    abstract fun onLoaded()
    open fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}

    @Throws(JSONException::class)
    open fun onMessage(webSocket: WebSocket, text: String) {}

    open fun onMessageBytes(
        webSocket: WebSocket,
        bytes: ByteString
    ) {
    }

    open fun onAdClicked() {}
    open fun onOpen(webSocket: RealWebSocket, response: Response?) {}
    open fun onClosing(webSocket: WebSocket, code: Int, reason: String?) {}
    open fun onClosed(webSocket: WebSocket, code: Int, reason: String?) {}
}
