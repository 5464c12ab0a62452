package remote

import com.obrinex.tvremotecontrol.network.model.Description
import com.obrinex.tvremotecontrol.network.model.MediaControl
import of.b_2
import of.d_2
import of.z_2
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
    // Exceptions while starting the call are swallowed, so no listener fires.
    try {
        viewModel.repository.sendMediaAction(baseUrl, deviceId, action, mediaControl, mediaValue)?.I(object :
            d_2<Description?> {
            override fun a(
                call: b_2<Description?>,
                response: z_2<Description?>
            ) {
                // Same handling as actionRemote: 200 is silent, 401 calls onUnauthorized, other
                // codes go to onError.
                when (response.a.d) {
                    200 -> {}
                    401 -> errorListener.onUnauthorized()
                    else -> errorListener.onError(response.a.d)
                }
            }

            override fun b(call: b_2<Description?>, t: Throwable) {
                // The fixed code -1999 stands apart from any code taken from a response.
                errorListener.onError(-1999)
            }

        })
    } catch (e: Exception) {}
}
