package p8

import com.obrinex.tvremotecontrol.network.model.App
import com.obrinex.tvremotecontrol.network.model.Description
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.network.model.PinVerify
import com.obrinex.tvremotecontrol.network.model.Text
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Fire TV remote REST API, relative to the base URL that RemoteApiImpl gives Retrofit.
 * id is the API key of this remote (sent as x-api-key) and token is the client token the TV hands
 * out after a verified PIN (sent as x-client-token). Answers are JSON of the network models.
 */
interface RemoteService {

    /** A media command (scan, seek, ...) with its MediaControl body; the command is the action. */
    @POST("v1/media")
    fun sendMediaControl(
        @Header("x-api-key") id: String,
        @Header("x-client-token") token: String,
        @Body mediaControl: MediaControl,
        @Query("action") command: String
    ): Call<Description>

    /** Checks the PIN shown on the TV; the answer's description is the client token. */
    @POST("v1/FireTV/pin/verify")
    fun verifyPin(
        @Header("x-api-key") id: String,
        @Body verify: PinVerify
    ): Call<Description>

    /** A remote key (dpad_up, select, home, back, ...) as the action. */
    @POST("v1/FireTV")
    fun sendCommand(
        @Header("x-api-key") id: String,
        @Header("x-client-token") token: String,
        @Query("action") command: String
    ): Call<Description>

    /** Opens the app (or settings page) called name on the TV. */
    @POST("v1/FireTV/app/{name}")
    fun openApp(
        @Header("x-api-key") id: String,
        @Header("x-client-token") token: String,
        @Path("name") name: String
    ): Call<Description>

    /** Asks the TV for its remote service on the plain HTTP port; the body is not read. */
    @GET("apps/FireTVRemote")
    fun fetchDeviceInfo(): Call<ResponseBody>

    /** Types text into the field that has focus on the TV. */
    @POST("v1/FireTV/text")
    fun sendText(
        @Header("x-api-key") id: String,
        @Header("x-client-token") token: String,
        @Body text: Text
    ): Call<Description>

    /** A media command without a body (play). */
    @POST("v1/media")
    fun sendMediaCommand(
        @Header("x-api-key") id: String,
        @Header("x-client-token") token: String,
        @Query("action") command: String
    ): Call<Description>

    /** The apps installed on the TV. */
    @GET("v1/FireTV/apps")
    fun fetchApps(
        @Header("x-api-key") id: String,
        @Header("x-client-token") token: String
    ): Call<List<App?>>

    /** Makes the TV show a PIN; the request carries this remote's friendly name. */
    @POST("v1/FireTV/pin/display")
    fun requestPin(
        @Header("x-api-key") id: String,
        @Body request: PinRequest
    ): Call<Description>
}
