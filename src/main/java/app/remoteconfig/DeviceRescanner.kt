/*
 * Restarts device discovery by stopping it, waiting 200 ms and starting it again. Any exception is
 * sent to Crashlytics. If the stop fails or the wait is cancelled, the restart is skipped; with a
 * null manager only the delay runs.
 */
package app.remoteconfig

import com.connectsdk.discovery.DiscoveryManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay

object DeviceRescanner {
    suspend fun rescanDeviceCastNormal(discoveryManager: DiscoveryManager?) {
        try {
            discoveryManager?.stop()
            delay(200L)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return
        }
        try {
            discoveryManager?.start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
