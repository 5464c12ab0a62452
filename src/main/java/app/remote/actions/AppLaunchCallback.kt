/*
 * Handles the reply to the HTTP request that launches an app on the TV. When the request cannot be
 * sent, it asks the TV to open the app through a deep-link event over the remote-control WebSocket
 * instead. On any reply it closes the response, and a 404 only posts an empty task to the host's
 * UI thread.
 */
package app.remote.actions

import base.BaseActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class AppLaunchCallback(
    private val host: BaseActivity<*>?,
    private val appId: String,
                       ) : Callback {
    override fun onFailure(
        call: Call,
        e: IOException,
                          ) {
        // Nothing is sent when no WebSocket is open, because webSocket is null then.
        SamsungRemote.webSocket?.send(
            """
                {
                    "method": "ms.channel.emit",
                    "params": {
                        "event": "ed.apps.launch",
                        "to": "host",
                        "data": {
                         "action_type": "DEEP_LINK",
                         "appId": "$appId",
                         "metaTag": ""
                        }
                    }
                }
            """.trimIndent()
                                     )
    }

    override fun onResponse(
        call: Call,
        response: Response,
                           ) {
        if(response.code == 404) {
            host?.runOnUiThread {
            }
        }
        response.close()
    }
}
