/*
 * Fetches the Fire TV's app list and delivers it to successListener only on a 200 with a body; a
 * 200 without a body calls neither listener. A 401 calls onUnauthorized, other statuses pass their
 * code to onError, and transport failures pass -1999.
 */
package remote

import com.obrinex.tvremotecontrol.network.model.App
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import remote.firetv.FireTvErrorListener

suspend fun getListApp(
    viewModel: RemoteFireTVViewModel,
    baseUrl: String,
    deviceId: String,
    action: String,
    errorListener: FireTvErrorListener,
    successListener: (List<App>) -> Unit
) {
    try {
        viewModel.repository.fetchApps(baseUrl, deviceId, action)?.enqueue(object :
            Callback<List<App?>?> {
            override fun onResponse(
                call: Call<List<App?>?>,
                response: Response<List<App?>?>
            ) {
                when (response.code()) {
                    200 -> {
                        // The cast is unchecked, so any null entries the body holds still reach
                        // successListener inside the list.
                        @Suppress("UNCHECKED_CAST")
                        response.body()?.let { successListener(it as List<App>) }
                    }

                    401 -> errorListener.onUnauthorized()
                    else -> errorListener.onError(response.code())
                }
            }

            override fun onFailure(call: Call<List<App?>?>, t: Throwable) {
                errorListener.onError(-1999)
            }

        })
    } catch (e: Exception) {}
}
