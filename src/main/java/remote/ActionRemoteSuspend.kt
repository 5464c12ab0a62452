/*
 * Sends one remote command and its value to a Fire TV, with a null value becoming an empty string,
 * and returns once the call is enqueued. Only problems reach errorListener: 401 calls
 * onUnauthorized, and other non-200 statuses pass their code to onError, as transport failures
 * pass -1999. Exceptions while starting the call are swallowed.
 */
package remote

import com.obrinex.tvremotecontrol.network.model.Description
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import remote.firetv.FireTvErrorListener

suspend fun actionRemote(
    viewModel: RemoteFireTVViewModel,
    baseUrl: String,
    deviceId: String,
    action: String,
    value: String?,
    errorListener: FireTvErrorListener
) {
    try {
        viewModel.repository.sendCommand(baseUrl, deviceId, action, value.orEmpty())?.enqueue(object :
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
