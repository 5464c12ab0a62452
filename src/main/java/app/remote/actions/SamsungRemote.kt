/*
 * Keeps one process-wide connection to a Samsung TV and sends it remote keys and app launches.
 * checkSupportAuthedAndConnectToSamsungTV fills in the TV name and address, asks the TV whether
 * token auth is supported when no token is saved, picks port 8002 or 8001, and opens the
 * WebSocket. TokenWebSocketListener then stores the socket and token and calls back. sendKey and
 * launchApp use the open socket or client when present; otherwise they connect first and finish in
 * the callback. All state lives in mutable fields shared with the listener and action classes.
 */
package app.remote.actions

import android.annotation.SuppressLint
import base.BaseActivity
import com.connectsdk.etc.helper.HttpConnection
import app.remote.dialog.AllowRemoteDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import security.tls.TrustAllManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.WebSocket
import org.json.JSONObject
import app.remoteconfig.PreferencesHelper
import java.net.URI
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object SamsungRemote {
    /**
     * A new client is built on each connectWebSocket call. launchApp posts through it, so it stays
     * null until the first connect.
     */
    var httpClient: OkHttpClient? = null
    /**
     * Set by TokenWebSocketListener on open and on each message, and cleared on failure. sendKey
     * treats null as not connected.
     */
    var webSocket: WebSocket? = null

    /**
     * Read from preferences when the object is first used, so PreferencesHelper.preferences must
     * already be set or the !! throws. Empty means not yet paired, which makes the connect step
     * query the TV first.
     */
    var token: String = PreferencesHelper.preferences!!.getString("TOKEN_SAMSUNG", "")?:""
    /**
     * Filled from the host's connected device only while null or empty, so once set it is kept
     * across connects.
     */
    var ipAddress: String? = null
    /**
     * Switched to 8001 or 8002 by the token-support check. With 8002, connectWebSocket uses https
     * and adds the token.
     */
    var port: Int = 8002

    val clientName by lazy(ClientNameEncoder()) // Chuỗi base64 của "Remote9"
    /**
     * TokenWebSocketListener builds a preference key from this name.
     */
    var friendlyName: String = ""
    /**
     * Holds the running connect coroutine; a new connect, or setting session to null, cancels it
     * first.
     */
    var connectJob: Job? = null


    /**
     * Kept across calls and rebuilt only when its owner activity changes. The action classes close
     * it once a token exists.
     */
    var pairingDialog: AllowRemoteDialog? = null
    /**
     * sendKey and launchApp read it to decide whether to show the pairing dialog. The completion
     * callbacks reset it to false, and the listener's failure path calls back only while it is
     * set.
     */
    var pendingLaunch = false

    /** The one Samsung remote; callers reach it as SamsungRemote.instance. */
    val instance: SamsungRemote
        get() = this

    /** The TV's name as the connected device gives it: another name for friendlyName. */
    var deviceName: String
        get() = friendlyName
        set(value) {
            friendlyName = value
        }

    /** The TV's address: another name for ipAddress. */
    var deviceIp: String?
        get() = ipAddress
        set(value) {
            ipAddress = value
        }

    /**
     * The open remote-control channel to the TV. Setting it to null (when the TV is disconnected)
     * stops a pending connect and closes the channel, so the next key connects afresh.
     */
    var session: WebSocket?
        get() = webSocket
        set(value) {
            if (value == null) {
                connectJob?.cancel()
                // Close code 1000 is the WebSocket normal-closure code.
                webSocket?.close(1000, null)
            }
            webSocket = value
        }

    /** Connects to the TV (asking it for a token when none is saved), then calls connected. */
    fun connect(host: BaseActivity<*>?, connected: () -> Unit) {
        checkSupportAuthedAndConnectToSamsungTV(host, connected)
    }

    /** Presses one remote key on the TV, connecting first when no channel is open. */
    fun pressKey(host: BaseActivity<*>?, key: String) {
        sendKey(host, key)
    }

    /**
     * Builds a fresh OkHttp client and opens the remote-control channel. onFailure is passed on as
     * the listener's completion callback, which runs on each message and not only on failure.
     */
    private fun connectWebSocket(host: BaseActivity<*>?, onFailure: () -> Unit) {
        // The TV uses a self-signed certificate on the secure port
        val trustAllCerts: Array<TrustManager> = arrayOf(TrustAllManager())
        val sslContext: SSLContext = SSLContext.getInstance("TLS").apply {
            init(null, trustAllCerts, SecureRandom())
        }
        val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
        val trustManager = trustAllCerts[0] as X509TrustManager

        httpClient = OkHttpClient.Builder().apply {
            sslSocketFactory(sslSocketFactory, trustManager)
            hostnameVerifier { _, _ -> true }
        }.build()

        // Port 8002 gives https with the saved token as a query parameter, even an empty one. Any
        // other port gives plain http with no token.
        val scheme = if (port == 8002) "https" else "http"
        val url = "$scheme://$ipAddress:$port/api/v2/channels/samsung.remote.control?name=$clientName"
        val requestBuilder = Request.Builder()
            .url(if (port == 8002) "$url&token=$token" else url)

        // The socket is not kept here; the listener's onOpen stores it in webSocket.
        httpClient?.newWebSocket(requestBuilder.build(), TokenWebSocketListener(host, onFailure))
    }

    /**
     * The body runs on Dispatchers.IO, so connected runs off the main thread when the info request
     * fails or throws. Once the socket is open, the listener posts the callback to the UI thread
     * instead.
     */
    fun checkSupportAuthedAndConnectToSamsungTV(host: BaseActivity<*>?, connected: () -> Unit) {
        connectJob?.cancel()

        connectJob = CoroutineScope(Dispatchers.IO).launch {
            if(friendlyName.isEmpty()) {
                // With no device known, the name becomes Sam followed by the current time in
                // milliseconds.
                friendlyName = host?.connectedDevice()?.friendlyName ?: ("Sam" + System.currentTimeMillis())
            }

            if(ipAddress.isNullOrEmpty()) {
                ipAddress = host?.connectedDevice()?.ipAddress
            }

            try {
                // With a saved token the info query is skipped and the last chosen port is reused,
                // which starts as 8002.
                if (token.isEmpty()) {
                    val connection = HttpConnection.newInstance(URI.create("http://$ipAddress:8001/api/v2/"))
                    connection.setMethod(HttpConnection.Method.GET)
                    connection.execute()
                    // Only status 200 or 201 counts as reachable. Any other status skips the
                    // socket and calls connected at once, so callers may still have no channel.
                    if(connection.responseCode == 200 || connection.responseCode == 201) {
                        val json = JSONObject(connection.responseString)
                        // A missing device object or field, or any text other than true (ignoring
                        // case), means no token support, so port 8001 is used.
                        val tokenSupport = kotlin.runCatching { json.getJSONObject("device").getString("TokenAuthSupport").toBoolean() }.getOrNull() ?: false
                        port = if(tokenSupport) 8002 else 8001
                        connectWebSocket(host, connected)
                    } else {
                        connected()
                    }
                } else {
                    connectWebSocket(host, connected)
                }
            } catch (e: Exception) {
                connected()
            }
        }
    }

    /**
     * Keeps at most one dialog on screen: it returns when one is already showing and builds a new
     * one only when none exists or it belongs to another activity.
     */
    private fun showPairingDialog(host: BaseActivity<*>) {
        if (pairingDialog?.isShowing == true) return

        if (pairingDialog == null || pairingDialog?.ownerActivity != host) {
            pairingDialog = AllowRemoteDialog(host).apply { setOwnerActivity(host) }
        }

        // Replaces any earlier dismiss listener with an empty one.
        pairingDialog?.setOnDismissListener {  }
        pairingDialog?.onRetryListener = {
            checkSupportAuthedAndConnectToSamsungTV(host, DismissDialogAction())
        }

        // When the host is no longer alive the dialog is not shown, but it is still kept in
        // pairingDialog.
        if (host.isAlive()) {
            pairingDialog?.show()
        }
    }


    /**
     * Posts to the TV's applications endpoint on port 8001. Any exception while building or
     * enqueueing the request is swallowed.
     */
    @SuppressLint("CheckResult")
    fun launchApp(host: BaseActivity<*>?, id: String) {
        try {
            val body = RequestBody.create(
                "application/json".toMediaType(),
                """{"name": "application_name"}"""
            )
            val requestBuilder = Request.Builder()
                .url("http://$ipAddress:8001/api/v2/applications/$id")
                .method("POST", body)
            val request = requestBuilder.build()

            // The fallback runs only when httpClient is null, since enqueue returns Unit.
            httpClient?.newCall(request)?.enqueue(AppLaunchCallback(host, id))
                ?:run {
                    if(pendingLaunch && host != null) {
                        showPairingDialog(host)
                    }
                    checkSupportAuthedAndConnectToSamsungTV(host) {
                        if (pendingLaunch) {
                            host?.runOnUiThread { launchApp(host, id) }
                            pendingLaunch = false
                        } else {
                            // If the connect built no client, this call does nothing.
                            httpClient?.newCall(request)?.enqueue(AppLaunchCallback(host, id))
                            if (pairingDialog?.isShowing == true && token.isNotEmpty()) {
                                pairingDialog?.dismiss()
                            }
                        }
                    }
                }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends a Click for the key over the open socket. With no socket it may show the pairing
     * dialog, then connects and lets KeySendAction finish the press.
     */
    fun sendKey(host: BaseActivity<*>?, key: String) {
        webSocket?.run {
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
        } ?: run {
            if(pendingLaunch && host != null) {
                showPairingDialog(host)
            }
            // Here this is the SamsungRemote object, because the plain run has no receiver of its
            // own.
            checkSupportAuthedAndConnectToSamsungTV(host, KeySendAction(host, this, key))
        }
    }
}
