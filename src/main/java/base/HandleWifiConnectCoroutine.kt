package base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Checks the network connection in the background. On the main thread,
 * dismisses the loading dialog when connected, otherwise dismisses the dialogs.
 */
internal class HandleWifiConnectCoroutine(
    private val scope: CoroutineScope,
    private val activity: BaseActivity<*>
) {
    suspend fun run() {
        val connected = scope.async {
            activity.discoveryRepo.isConnected(activity)
        }.await()
        // Both branches switch to Main because dialogs must be dismissed on the UI thread.
        if (connected) withContext(Dispatchers.Main) {
            activity.dismissLoadingDialog()
        } else withContext(Dispatchers.Main) {
            // When disconnected, all dialogs are dismissed, not only the loading one.
            activity.dismissDialogs()
        }
    }

}
