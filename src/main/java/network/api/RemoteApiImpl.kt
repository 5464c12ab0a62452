package network.api

import com.obrinex.tvremotecontrol.network.model.App
import com.obrinex.tvremotecontrol.network.model.Description
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.network.model.PinVerify
import com.obrinex.tvremotecontrol.network.model.Text
import com.google.gson.Gson
import ic.e0_2
import ic.x_2
import app.retrofit.RetrofitProvider
import of.a0_2
import of.b_2
import p8.RemoteService
import pf.a_2

class RemoteApiImpl(
    private val gson: Gson,
    private val client: x_2
): RemoteApi {

    override fun requestPin(baseUrl: String, id: String, request: PinRequest): b_2<Description>? {
        return createService(baseUrl)?.i(id, request)
    }

    override fun verifyPin(baseUrl: String, id: String, verify: PinVerify): b_2<Description>? {
        return createService(baseUrl)?.b(id, verify)
    }

    override fun fetchDescription(baseUrl: String, id: String, token: String, name: String): b_2<Description>? {
        return createService(baseUrl)?.d(id, token, name)
    }

    override fun fetchDeviceInfo(baseUrl: String): b_2<e0_2>? {
        return createService(baseUrl)?.e()
    }

    override fun sendCommand(baseUrl: String, id: String, token: String, command: String): b_2<Description>? {
        return createService(baseUrl)?.c(id, token, command)
    }

    override fun sendText(baseUrl: String, id: String, token: String, text: Text): b_2<Description>? {
        return createService(baseUrl)?.f(id, token, text)
    }

    override fun sendMediaControl(baseUrl: String, id: String, token: String, mediaControl: MediaControl, command: String): b_2<Description>? {
        // Only "play" goes through g, and mediaControl is not sent with it. Every other command
        // passes mediaControl through a.
        val call =  when(command) {
            "play" -> createService(baseUrl)?.g(id, token, command)
            else -> createService(baseUrl)?.a(id, token, mediaControl, command)
        }
        return call
    }

    override fun fetchApps(baseUrl: String, id: String, token: String): b_2<List<App>>? {
        return createService(baseUrl)?.h(id, token)
    }

    /**
     * The shared instance in RetrofitProvider is reused across calls and rebuilt only when it is
     * absent or its c text no longer equals baseUrl. Any textual difference counts as a change.
     */
    private fun createService(baseUrl: String): RemoteService? {
        val instance = RetrofitProvider.instance
        if (instance == null || instance.c.toString() != baseUrl) { // base url changed?
            val builder = a0_2.b_2()
            builder.b(baseUrl)
            builder.a(a_2(gson))
            builder.b = client

            // This replaces the shared instance for every caller, so alternating between two base
            // URLs rebuilds it on each switch.
            RetrofitProvider.instance = builder.c()
        }
        return RetrofitProvider.instance?.b(RemoteService::class.java)
    }

}
