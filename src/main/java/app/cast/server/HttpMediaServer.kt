package app.cast.server

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import kotlin.concurrent.thread

/**
 * A minimal HTTP server that answers every GET (and HEAD) with one local file, so a TV on the same
 * network can fetch it by URL. The file and its MIME type may be swapped while it runs.
 */
class HttpMediaServer(
    val port: Int,
    @Volatile var filePath: String,
    @Volatile var mimeType: String
) {
    private var serverSocket: ServerSocket? = null
    private val extraHeaders = LinkedHashMap<String, String>()

    fun start() {
        if (serverSocket != null) return
        val socket = ServerSocket(port)
        serverSocket = socket
        thread(name = "HttpMediaServer-$port", isDaemon = true) {
            while (!socket.isClosed) {
                val client = try {
                    socket.accept()
                } catch (e: SocketException) {
                    break
                }
                thread(isDaemon = true) {
                    try {
                        serve(client)
                    } catch (e: IOException) {
                        // The client went away mid-request; nothing more to send.
                    }
                }
            }
        }
    }

    /**
     * Extra response headers for the next requests; blank names are ignored.
     */
    fun updateHeaders(name: String, headers: Map<String, String>) {
        synchronized(extraHeaders) {
            if (name.isNotBlank()) extraHeaders["X-Media-Name"] = name
            headers.filterKeys { it.isNotBlank() }.forEach { (k, v) -> extraHeaders[k] = v }
        }
    }

    fun stop() {
        runCatching { serverSocket?.close() }
        serverSocket = null
    }

    private fun serve(client: Socket) {
        client.use { socket ->
            val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
            val requestLine = reader.readLine() ?: return
            // The headers are read and dropped; every path serves the same file.
            while (true) {
                val line = reader.readLine() ?: break
                if (line.isEmpty()) break
            }
            val method = requestLine.substringBefore(' ')
            val out = socket.getOutputStream()
            val file = File(filePath)
            if (!file.isFile) {
                writeHead(out, "404 Not Found", "text/plain", 0)
                return
            }
            writeHead(out, "200 OK", mimeType, file.length())
            if (method != "HEAD") {
                file.inputStream().use { it.copyTo(out) }
            }
            out.flush()
        }
    }

    private fun writeHead(out: OutputStream, status: String, type: String, length: Long) {
        val head = StringBuilder()
            .append("HTTP/1.1 ").append(status).append("\r\n")
            .append("Content-Type: ").append(type).append("\r\n")
            .append("Content-Length: ").append(length).append("\r\n")
            .append("Access-Control-Allow-Origin: *\r\n")
            .append("Connection: close\r\n")
        synchronized(extraHeaders) {
            extraHeaders.forEach { (k, v) -> head.append(k).append(": ").append(v).append("\r\n") }
        }
        head.append("\r\n")
        out.write(head.toString().toByteArray())
    }
}
