package remote

import com.obrinex.tvremotecontrol.network.model.App
import of.b_2
import of.d_2
import of.z_2
import remote.firetv.FireTvErrorListener

suspend fun getListApp(
    viewModel: RemoteFireTVViewModel,
    baseUrl: String,
    deviceId: String,
    action: String,
    errorListener: FireTvErrorListener,
    successListener: (List<App>) -> Unit
) {
    // Exceptions while starting the call are dropped silently.
    try {
        viewModel.repository.getListApp(baseUrl, deviceId, action)?.I(object :
            d_2<List<App?>?> {
            override fun a(
                call: b_2<List<App?>?>,
                response: z_2<List<App?>?>
            ) {
                when (response.a.d) {
                    200 -> {
                        // The cast does not remove null entries; a null body calls neither
                        // listener.
                        @Suppress("UNCHECKED_CAST")
                        response.b?.let { successListener(it as List<App>) }
                    }

                    // 401 calls onUnauthorized; every other non-200 code is passed to onError.
                    401 -> errorListener.onUnauthorized()
                    else -> errorListener.onError(response.a.d)
                }
            }

            override fun b(call: b_2<List<App?>?>, t: Throwable) {
                // The fixed code -1999 is reported here, not a response code.
                errorListener.onError(-1999)
            }

        })
    } catch (e: Exception) {}
}
