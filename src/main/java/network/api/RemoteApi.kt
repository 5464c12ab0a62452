package network.api

import com.obrinex.tvremotecontrol.network.model.App
import com.obrinex.tvremotecontrol.network.model.Description
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.network.model.PinVerify
import com.obrinex.tvremotecontrol.network.model.Text
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * The Fire TV REST API as the view model sees it. Every call takes the device's base URL, because
 * the TV's address is known only at run time; a null call means no service could be built.
 */
interface RemoteApi {

    fun requestPin(baseUrl: String, id: String, request: PinRequest): Call<Description>?

    fun verifyPin(baseUrl: String, id: String, verify: PinVerify): Call<Description>?

    fun fetchDescription(baseUrl: String, id: String, token: String, name: String): Call<Description>?

    fun fetchDeviceInfo(baseUrl: String): Call<ResponseBody>?

    fun sendCommand(baseUrl: String, id: String, token: String, command: String): Call<Description>?

    fun sendText(baseUrl: String, id: String, token: String, text: Text): Call<Description>?

    fun sendMediaControl(baseUrl: String, id: String, token: String, mediaControl: MediaControl, command: String): Call<Description>?

    fun fetchApps(baseUrl: String, id: String, token: String): Call<List<App?>>?
}
