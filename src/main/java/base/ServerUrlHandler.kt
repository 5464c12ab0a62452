/*
 * Takes a server URL and MIME type and, on the activity's UI thread, runs ChromeCastHomeAction
 * with them, the device name and onSuccess.
 */
package base

import cast.ChromeCastHomeAction

class ServerUrlHandler(
    private val connectedActivity: BaseActivity<*>,
    private val deviceName: String,
    private val onSuccess: () -> Unit
) : (String, String) -> Unit {

    override fun invoke(urlServer: String, mineType: String) {

        connectedActivity.runOnUiThread(
            ChromeCastHomeAction(urlServer,
                connectedActivity,
                deviceName,
                mineType,
                onSuccess)
        )
    }
}
