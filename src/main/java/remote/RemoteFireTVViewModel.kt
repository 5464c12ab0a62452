package remote

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrinex.tvremotecontrol.network.model.Description
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.network.model.PinVerify
import ic.e0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.api.RemoteApi
import of.b_2
import of.d_2
import of.z_2
import remote.firetv.FireTvErrorListener

class RemoteFireTVViewModel(val repository: RemoteApi) : ViewModel(){
    fun connectFireTv(baseUrl: String, onSuccessAction: () -> Unit, onFailureAction: () -> Unit, onErrorAction: () -> Unit) {
        // The call starts on Dispatchers.IO, so onErrorAction runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.connect(baseUrl)?.I(object : d_2<e0_2?> {
                    override fun a(
                        call: b_2<e0_2?>,
                        response: z_2<e0_2?>
                    ) {
                        // Runs for every response, whatever its code, so a rejected request still
                        // counts as success here.
                        onSuccessAction()
                    }
                    override fun b(call: b_2<e0_2?>, t: Throwable) {
                        // The call is cancelled before onFailureAction is notified.
                        call.cancel()
                        onFailureAction()
                    }
                })
            } catch (e: Exception) {
                // Only exceptions thrown while starting the call reach this path.
                onErrorAction()
            }
        }
    }

    fun openApp(
        baseUrl: String,
        deviceId: String,
        action: String,
        value: String?,
        errorListener: FireTvErrorListener
    ) {
        // Exceptions while starting the call are swallowed, and errorListener is not called.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.openApp(baseUrl, deviceId, action, value)?.I(object :
                    d_2<Description?> {
                    override fun a(
                        call: b_2<Description?>,
                        response: z_2<Description?>
                    ) {
                        // 200 is silent, 401 calls onUnauthorized, and any other code goes to
                        // onError.
                        when (response.a.d) {
                            200 -> {}
                            401 -> errorListener.onUnauthorized()
                            else -> errorListener.onError(response.a.d)
                        }
                    }

                    override fun b(call: b_2<Description?>, t: Throwable) {
                        // The fixed code -1999 is reported instead of a response code.
                        errorListener.onError(-1999)
                    }

                })
            } catch (e: Exception) {}
        }
    }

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
                repository.sendPin(baseUrl, deviceId, pinRequest)?.I(object : d_2<Description?> {
                    override fun a(
                        call: b_2<Description?>,
                        response: z_2<Description?>
                    ) {
                        // The response code is not checked; a null body or null description calls
                        // no callback.
                        response.b?.let {
                            it.description?.let { message ->
                                onSuccessAction(message)
                            }
                        }
                    }

                    override fun b(call: b_2<Description?>, t: Throwable) {
                        onFailureAction()
                    }

                })
            } catch (e: Exception) {
                // Only exceptions while starting the call reach onErrorAction; the other callbacks
                // fire from the object passed to I.
                onErrorAction()
            }
        }
    }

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
                repository.verifyPin(baseUrl, deviceId, pinVerify)?.I(object : d_2<Description?> {
                    override fun a(
                        call: b_2<Description?>,
                        response: z_2<Description?>
                    ) {
                        // A null body or null description triggers none of the four callbacks.
                        response.b?.let {
                            it.description?.let { text ->
                                if (text.isNotEmpty() && !text.isBlank()) {
                                    onMessageAction(text)
                                } else {
                                    onSuccessAction()
                                }
                            }
                        }
                    }

                    override fun b(call: b_2<Description?>, t: Throwable) {
                        onFailureAction()
                    }
                })
            } catch (e: Exception) {
                onErrorAction()
            }
        }
    }
}
