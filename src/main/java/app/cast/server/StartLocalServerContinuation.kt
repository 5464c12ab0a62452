/*
 * Serves a local media file over HTTP for casting and reports its URL and MIME type through the
 * callback on the main thread. It first picks a MIME type from the path. It then either starts one
 * HttpMediaServer on a random port or points the existing server at the new file; the receiver's
 * server, port and url hold this state between calls. The Wi-Fi IP and the port form the URL, and
 * the port is saved in AppListener.lastPort. Any thrown error ends in callback with two empty
 * strings.
 */
package app.cast.server

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import android.webkit.MimeTypeMap
import app.ads.appopen.AppListener
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.extensionOf

suspend fun CastMediaServer.startLocalServer(
    filePath: String,
    type: String,
    context: Context,
    callback: (url: String, mimeType: String) -> Unit
) {
    try {
        val extension: String? = MimeTypeMap.getFileExtensionFromUrl(filePath)
        var mime: String? = extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        var finalMime = ""

        // Determine MIME based on type
        when (type) {
            "TYPE_AUDIO" -> {
                // When the platform table has no entry, the MIME type is built from the media
                // family plus the extensionOf result for the path. The three branches differ only
                // in this prefix.
                finalMime = if (mime.isNullOrEmpty()) "audio/${filePath.extensionOf()}" else mime
                if (server == null) {
                    // nextInt excludes its upper bound, so 8001 to 8099 is drawn. The two bumps
                    // skip 8060 and the port from the previous call, so the port never goes above
                    // 8100.
                    port = Random.nextInt(8001, 8100)
                    if (port == 8060) port += 1
                    if (port == AppListener.lastPort) port += 1
                    server = HttpMediaServer(port, filePath, finalMime)
                    server?.start()
                } else {
                    // A running server keeps its port and URL and is pointed at the new file and
                    // MIME type instead of being restarted.
                    server?.filePath = filePath
                    server?.mimeType = finalMime
                    server?.let {
                        val headers = mapOf("" to "")
                        mapOf("" to "")
                        mapOf("" to "")
                        it.updateHeaders("", headers)
                    }
                }
            }

            "TYPE_IMAGE" -> {
                finalMime = if (mime.isNullOrEmpty()) "image/${filePath.extensionOf()}" else mime
                if (server == null) {
                    port = Random.nextInt(8001, 8100)
                    if (port == 8060) port += 1
                    if (port == AppListener.lastPort) port += 1
                    server = HttpMediaServer(port, filePath, finalMime)
                    server?.start()
                } else {
                    server?.filePath = filePath
                    server?.mimeType = finalMime
                    server?.let {
                        val headers = mapOf("" to "")
                        mapOf("" to "")
                        mapOf("" to "")
                        it.updateHeaders("", headers)
                    }
                }
            }

            "TYPE_VIDEO" -> {
                finalMime = if (mime.isNullOrEmpty()) "video/${filePath.extensionOf()}" else mime
                if (server == null) {
                    port = Random.nextInt(8001, 8100)
                    if (port == 8060) port += 1
                    if (port == AppListener.lastPort) port += 1
                    server = HttpMediaServer(port, filePath, finalMime)
                    server?.start()
                } else {
                    server?.filePath = filePath
                    server?.mimeType = finalMime
                    server?.let {
                        val headers = mapOf("" to "")
                        mapOf("" to "")
                        mapOf("" to "")
                        it.updateHeaders("", headers)
                    }
                }
            }
        }

        // An unmatched type leaves finalMime empty and starts nothing. This reports empty strings
        // unless an earlier call left a server, whose URL is then sent with an empty MIME type.
        if (server == null) {
            withContext(Dispatchers.Main) { callback("", "") }
        } else {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ip = Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
            url = "http://$ip:$port"

            withContext(Dispatchers.Main) {
                callback(url, finalMime)
            }
        }

        // This is stored even when no server exists, but the catch path skips it.
        AppListener.lastPort = port

    } catch (t: Throwable) {

        withContext(Dispatchers.Main) {
            callback("", "")
        }
    }
}
