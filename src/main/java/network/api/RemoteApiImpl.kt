package network.api

import com.obrinex.tvremotecontrol.network.model.App
import com.obrinex.tvremotecontrol.network.model.Description
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.network.model.PinVerify
import com.obrinex.tvremotecontrol.network.model.Text
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import app.retrofit.RetrofitProvider
import retrofit2.Call
import retrofit2.Retrofit
import p8.RemoteService
import retrofit2.converter.gson.GsonConverterFactory

class RemoteApiImpl(
    private val gson: Gson,
    private val client: OkHttpClient
): RemoteApi {

    override fun requestPin(baseUrl: String, id: String, request: PinRequest): Call<Description>? {
        return createService(baseUrl)?.requestPin(id, request)
    }

    override fun verifyPin(baseUrl: String, id: String, verify: PinVerify): Call<Description>? {
        return createService(baseUrl)?.verifyPin(id, verify)
    }

    override fun fetchDescription(baseUrl: String, id: String, token: String, name: String): Call<Description>? {
        return createService(baseUrl)?.openApp(id, token, name)
    }

    override fun fetchDeviceInfo(baseUrl: String): Call<ResponseBody>? {
        return createService(baseUrl)?.fetchDeviceInfo()
    }

    override fun sendCommand(baseUrl: String, id: String, token: String, command: String): Call<Description>? {
        return createService(baseUrl)?.sendCommand(id, token, command)
    }

    override fun sendText(baseUrl: String, id: String, token: String, text: Text): Call<Description>? {
        return createService(baseUrl)?.sendText(id, token, text)
    }

    override fun sendMediaControl(baseUrl: String, id: String, token: String, mediaControl: MediaControl, command: String): Call<Description>? {
        // Only "play" goes through sendMediaCommand, and mediaControl is not sent with it. Every
        // other command passes mediaControl through sendMediaControl.
        val call =  when(command) {
            "play" -> createService(baseUrl)?.sendMediaCommand(id, token, command)
            else -> createService(baseUrl)?.sendMediaControl(id, token, mediaControl, command)
        }
        return call
    }

    override fun fetchApps(baseUrl: String, id: String, token: String): Call<List<App?>>? {
        return createService(baseUrl)?.fetchApps(id, token)
    }

    /**
     * The shared instance in RetrofitProvider is reused across calls and rebuilt only when it is
     * absent or its baseUrl text no longer equals baseUrl. Any textual difference counts as a change.
     */
    private fun createService(baseUrl: String): RemoteService? {
        val instance = RetrofitProvider.instance
        if (instance == null || instance.baseUrl().toString() != baseUrl) { // base url changed?
            val builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            builder.addConverterFactory(GsonConverterFactory.create(gson))
            builder.client(client)
            // Answers reach the callers on the main thread, as Retrofit does on Android (on another
            // host it would call them on OkHttp's threads).
            builder.callbackExecutor { Handler(Looper.getMainLooper()).post(it) }

            // This replaces the shared instance for every caller, so alternating between two base
            // URLs rebuilds it on each switch.
            RetrofitProvider.instance = builder.build()
        }
        return RetrofitProvider.instance?.create(RemoteService::class.java)
    }

}
