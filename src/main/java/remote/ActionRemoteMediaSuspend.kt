/*
 * Sends one media-control command to a Fire TV, with its MediaControl body and a value in which
 * null becomes an empty string, and reports only problems to errorListener. The call is enqueued,
 * so the function returns before any response: 200 is silent, 401 calls onUnauthorized, other
 * statuses pass their code to onError, and transport failures pass -1999.
 */
package remote

import com.obrinex.tvremotecontrol.network.model.Description
import com.obrinex.tvremotecontrol.network.model.MediaControl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import remote.firetv.FireTvErrorListener

suspend fun actionRemoteMedia(
    viewModel: RemoteFireTVViewModel,
    baseUrl: String,
    deviceId: String,
    action: String,
    mediaControl: MediaControl,
    mediaValue: String?,
    errorListener: FireTvErrorListener
) {
    try {
        viewModel.repository.sendMediaControl(baseUrl, deviceId, action, mediaControl, mediaValue.orEmpty())?.enqueue(object :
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
