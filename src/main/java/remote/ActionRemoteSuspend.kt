package remote

import com.obrinex.tvremotecontrol.network.model.Description
import of.b_2
import of.d_2
import of.z_2
import remote.firetv.FireTvErrorListener

suspend fun actionRemote(
    viewModel: RemoteFireTVViewModel,
    baseUrl: String,
    deviceId: String,
    action: String,
    value: String?,
    errorListener: FireTvErrorListener
) {
    // An exception while starting the call is dropped and no listener is told.
    try {
        viewModel.repository.sendAction(baseUrl, deviceId, action, value)?.I(object :
            d_2<Description?> {
            override fun a(
                call: b_2<Description?>,
                response: z_2<Description?>
            ) {
                // 200 reports nothing; 401 goes to onUnauthorized; any other code is passed to
                // onError.
                when (response.a.d) {
                    200 -> {}
                    401 -> errorListener.onUnauthorized()
                    else -> errorListener.onError(response.a.d)
                }
            }

            override fun b(call: b_2<Description?>, t: Throwable) {
                // Reports the fixed code -1999 rather than a response code.
                errorListener.onError(-1999)
            }

        })
    } catch (e: Exception) {}
}
