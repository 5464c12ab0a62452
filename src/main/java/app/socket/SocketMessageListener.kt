package app.socket

import ads.f_2
import android.util.Log
import app.model.ApiResponse
import com.google.gson.Gson
import ic.d0_2
import ic.i0_2
import vc.d_2
import wc.k_2

class SocketMessageListener(client: SocketClient) : f_2() {
    override fun l(webSocket: i0_2, text: String?) {
        // A new Gson is built for each message. Null text yields null, and malformed JSON throws
        // JsonSyntaxException.
        val data = Gson().fromJson(text, ApiResponse::class.java)
        Log.d("TAG_SOCKET", "onMessage: $data")
    }

    override fun n(webSocket: d_2?, response: d0_2?) {
        super.n(webSocket, response)
    }

    override fun m(webSocket: i0_2?, bytes: k_2?) {
        super.m(webSocket, bytes)
    }

    /**
     * This override and the next two ignore their arguments and do nothing.
     */
    override fun h(webSocket: i0_2, code: Int, reason: String?) {

    }

    override fun g(webSocket: i0_2, code: Int, reason: String?) {

    }

    override fun k(webSocket: i0_2, t: Throwable?, response: d0_2?) {

    }
}
