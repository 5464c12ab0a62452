/*
 * Wraps the Fire TV remote's network actions in a view model that sends every request through the
 * RemoteApi repository. All methods except sendTextCoroutine launch a coroutine in viewModelScope
 * on the IO dispatcher. Each method enqueues a Retrofit call, so results come back later through
 * callbacks instead of return values. Connection and PIN methods report through plain lambdas,
 * while open-app, key, media and text actions share one pattern: a 200 is silent, and a
 * FireTvErrorListener hears about 401s, other statuses and transport failures. Cancelling
 * viewModelScope ends the coroutines but does not cancel calls already enqueued.
 */
package remote

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrinex.tvremotecontrol.network.model.Description
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.network.model.PinVerify
import com.obrinex.tvremotecontrol.network.model.Text
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.api.RemoteApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import remote.firetv.FireTvErrorListener

class RemoteFireTVViewModel(val repository: RemoteApi) : ViewModel(){
    /**
     * Probes the device-info endpoint at baseUrl. Any HTTP response, whatever its status, calls
     * onSuccessAction, so success only means something answered. A transport failure cancels the
     * call and calls onFailureAction, and an exception while creating or enqueueing the request
     * calls onErrorAction.
     */
    fun connectFireTv(baseUrl: String, onSuccessAction: () -> Unit, onFailureAction: () -> Unit, onErrorAction: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // When the repository returns a null Call, enqueue is skipped and none of the
                // three lambdas runs.
                repository.fetchDeviceInfo(baseUrl)?.enqueue(object : Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        onSuccessAction()
                    }
                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        call.cancel()
                        onFailureAction()
                    }
                })
            } catch (e: Exception) {
                onErrorAction()
            }
        }
    }

    /**
     * Opens an app through the fetchDescription endpoint, with a null value sent as an empty
     * string. The result is reported like actionRemote: 200 is silent, 401 calls onUnauthorized,
     * other statuses pass their code and transport failures pass -1999 to onError, and start-up
     * exceptions are swallowed.
     */
    fun openApp(
        baseUrl: String,
        deviceId: String,
        action: String,
        value: String?,
        errorListener: FireTvErrorListener
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.fetchDescription(baseUrl, deviceId, action, value.orEmpty())?.enqueue(object :
                    Callback<Description?> {
                    override fun onResponse(
                        call: Call<Description?>,
                        response: Response<Description?>
                    ) {
                        when (response.code()) {
                            200 -> {}
                            401 -> errorListener.onUnauthorized()
                            else -> errorListener.onError(response.code())
                        }
                    }

                    override fun onFailure(call: Call<Description?>, t: Throwable) {
                        errorListener.onError(-1999)
                    }

                })
            } catch (e: Exception) {}
        }
    }

    /**
     * Requests a PIN from the device using pinRequest and hands the returned description text to
     * onSuccessAction.
     */
    fun sendPinCode(
        baseUrl: String,
        deviceId: String,
        pinRequest: PinRequest,
        onSuccessAction: (String) -> Unit,
        onFailureAction: () -> Unit,
        onErrorAction: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.requestPin(baseUrl, deviceId, pinRequest)?.enqueue(object : Callback<Description?> {
                    override fun onResponse(
                        call: Call<Description?>,
                        response: Response<Description?>
                    ) {
                        // The response code is not checked; a null body or null description calls
                        // onFailureAction.
                        response.body()?.let {
                            // After onSuccessAction this let yields Unit, so the elvis below stays
                            // quiet; a null description makes it yield null and so reaches
                            // onFailureAction.
                            it.description?.let { message ->
                                onSuccessAction(message)
                            }
                        } ?: onFailureAction()
                    }

                    override fun onFailure(call: Call<Description?>, t: Throwable) {
                        onFailureAction()
                    }

                })
            } catch (e: Exception) {
                // Only exceptions while starting the call reach onErrorAction; the other callbacks
                // fire from the object passed to enqueue.
                onErrorAction()
            }
        }
    }

    /**
     * Verifies a PIN using pinVerify without checking the response status. A description with
     * visible text goes to onMessageAction, and an empty or blank one counts as success. A
     * transport failure calls onFailureAction, and an exception while starting the call calls
     * onErrorAction.
     */
    fun verifyPinCode(
        baseUrl: String,
        deviceId: String,
        pinVerify: PinVerify,
        onMessageAction: (String) -> Unit,
        onFailureAction: () -> Unit,
        onSuccessAction: () -> Unit,
        onErrorAction: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.verifyPin(baseUrl, deviceId, pinVerify)?.enqueue(object : Callback<Description?> {
                    override fun onResponse(
                        call: Call<Description?>,
                        response: Response<Description?>
                    ) {
                        // A null body or null description triggers onFailureAction.
                        response.body()?.let {
                            it.description?.let { text ->
                                if (text.isNotEmpty() && !text.isBlank()) {
                                    onMessageAction(text)
                                } else {
                                    onSuccessAction()
                                }
                            }
                        } ?: onFailureAction()
                    }

                    override fun onFailure(call: Call<Description?>, t: Throwable) {
                        onFailureAction()
                    }
                })
            } catch (e: Exception) {
                onErrorAction()
            }
        }
    }

    /**
     * Sends one remote key (dpad_up, select, home, ...) on the IO dispatcher; the outcome goes to
     * errorListener as in actionRemote.
     */
    fun sendKey(
        baseUrl: String,
        deviceId: String,
        token: String,
        key: String,
        errorListener: FireTvErrorListener
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // token fills actionRemote's action parameter and key fills its value, so the key name
            // travels as the command value.
            actionRemote(this@RemoteFireTVViewModel, baseUrl, deviceId, token, key, errorListener)
        }
    }

    /**
     * Sends one media command with its MediaControl body on the IO dispatcher; the outcome goes to
     * errorListener as in actionRemoteMedia.
     */
    fun sendMediaControl(
        baseUrl: String,
        deviceId: String,
        token: String,
        mediaControl: MediaControl,
        key: String,
        errorListener: FireTvErrorListener
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // As in sendKey, token is passed as the action and key as mediaValue, alongside the
            // mediaControl body.
            actionRemoteMedia(this@RemoteFireTVViewModel, baseUrl, deviceId, token, mediaControl, key, errorListener)
        }
    }

    /**
     * Types text on the TV. Called from a coroutine the caller launches; the outcome is handled
     * like a key: 200 is silent, 401 calls onUnauthorized, other codes and failures go to onError.
     */
    suspend fun sendTextCoroutine(
        baseUrl: String,
        deviceId: String,
        token: String,
        text: Text,
        errorListener: FireTvErrorListener
    ) {
        // Exceptions while starting the call are swallowed, like the other key paths.
        try {
            repository.sendText(baseUrl, deviceId, token, text)?.enqueue(object : Callback<Description?> {
                override fun onResponse(call: Call<Description?>, response: Response<Description?>) {
                    when (response.code()) {
                        200 -> {}
                        401 -> errorListener.onUnauthorized()
                        else -> errorListener.onError(response.code())
                    }
                }

                override fun onFailure(call: Call<Description?>, t: Throwable) {
                    errorListener.onError(-1999)
                }
            })
        } catch (e: Exception) {}
    }
}
