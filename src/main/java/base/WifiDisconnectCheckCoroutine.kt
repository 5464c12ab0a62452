package base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Checks the network connection in the background. When connected,
 * dismisses the loading dialog on the main thread and calls [onDone].
 */
internal class WifiDisconnectCheckCoroutine(
    private val scope: CoroutineScope,
    private val activity: BaseActivity<*>,
    private val onDone: (() -> Unit)?
) {
    suspend fun run() {
        // async followed at once by await suspends run until the check in scope finishes.
        val connected = scope.async {
            activity.discoveryRepo.isConnected(activity)
        }.await()
        // When not connected, nothing happens: the loading dialog stays open and onDone is not
        // called.
        if (connected) withContext(Dispatchers.Main) {
            activity.dismissLoadingDialog()
            onDone?.invoke()
        }
    }
}
