package app.cast.server

/**
 * The phone-side media server that hands a local file (the "connected" picture) to the TV. One
 * instance is shared by all screens; startLocalServer (StartLocalServerContinuation.kt) starts
 * its HTTP server on a port between 8001 and 8100 and records the URL.
 */
class CastMediaServer {
    var server: HttpMediaServer? = null
    var port: Int = 0
    var url: String = ""

    /**
     * Stops the server, if any, so the next start picks a fresh port.
     */
    fun stopServer() {
        server?.stop()
        server = null
        url = ""
    }

    companion object {
        @JvmStatic
        var instance: CastMediaServer? = null
    }
}
