package base

import cast.ChromeCastHomeAction
import w2.a_2

class ServerUrlHandler(
    private val connectedActivity: BaseActivity<a_2>,
    private val deviceName: String,
    private val onSuccess: () -> Unit
) : (String, String) -> Unit {

    override fun invoke(urlServer: String, mineType: String) {

        // Hands ChromeCastHomeAction to the UI thread, so this handler may be called from any
        // thread.
        connectedActivity.runOnUiThread(
            ChromeCastHomeAction(urlServer,
                connectedActivity,
                deviceName,
                mineType,
                onSuccess)
        )
    }
}
