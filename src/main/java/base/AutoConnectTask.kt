/*
 * When invoked, gathers the discovered compatible devices into a deduplicated list without AirPlay
 * entries, then looks up the id saved under SAVE_RECENT_ID_CONNECTED. If that id is listed and the
 * activity has no connected device, it calls connectDevice, first matching by id and then by name
 * and service. onComplete runs only when the scan is skipped or the saved id is not in the list;
 * the connect path does not call it here.
 */
package base

import android.util.Log
import app.remoteconfig.PreferencesHelper
import com.connectsdk.discovery.DiscoveryManager
import router2.ItemRouter

class AutoConnectTask(
    private val fragment: BaseActivity<*>,
    private val onComplete: () -> Unit
): () -> Unit {
    override fun invoke() {
        Log.d("DevLog", "scanAutoConnect: ")
        // Skips the scan while the connecting dialog shows or the activity is paused, still
        // calling onComplete.
        if (fragment.dialogConnecting?.isShowingSafely() == true || fragment.isPaused) {
            onComplete()
            return
        }
        val alreadyConnectedDevices = arrayListOf<ItemRouter>()
        DiscoveryManager.getInstance()?.compatibleDevices?.values?.forEach { device ->
            var exitDevice = false
            if (alreadyConnectedDevices.isNotEmpty()) {
                // A device is a duplicate if an entry has the same id and IP, or a different id
                // with the same serviceId and friendlyName; an entry with the same id but another
                // IP is passed over, so that device gets added again.
                for (routerConnected in alreadyConnectedDevices) {
                    if (routerConnected.itemId == device.id && routerConnected.ipAddress == device.ipAddress) {
                        exitDevice = true
                        break
                    }
                    if (routerConnected.itemId == device.id) {
                        continue
                    }

                    if (routerConnected.description.equals(device.serviceId, false) && routerConnected.itemName == device.friendlyName
                    ) {
                        exitDevice = true
                        break
                    }

                }
            }

            // AirPlay services are left out with a case-sensitive match, and a null friendlyName
            // becomes "Unknown".
            if (!exitDevice && !device.serviceId.equals("AirPlay")) {
                alreadyConnectedDevices.add(ItemRouter(device.id, 0, device.friendlyName ?: "Unknown", device.serviceId, 2342, device.ipAddress))
            }
        }
        // The !! throws if PreferencesHelper.preferences is unset; a missing key reads as "".
        val idRecentItemRouter = PreferencesHelper.preferences!!.getString(
            "SAVE_RECENT_ID_CONNECTED", ""
        )
        val idItemRouterExit =
            alreadyConnectedDevices.firstOrNull { it.itemId == idRecentItemRouter }?.itemId
        if (idItemRouterExit != null) {
            // The fallback below matches the listed entry with the saved id.
            val firstItemRouter = alreadyConnectedDevices.first { it.itemId == idItemRouterExit }
            if (fragment.currentDevice == null || fragment.currentDevice?.isConnected != true) {
                var connected = false
                DiscoveryManager.getInstance()?.compatibleDevices?.values?.forEach { device ->
                    if (!device.serviceId.equals("AirPlay") && device.id == idItemRouterExit) {
                        fragment.connectDevice(device)
                        connected = true
                    }
                }
                // No device with the saved id: match by name and service of the saved listed device
                if (!connected) {
                    DiscoveryManager.getInstance()?.compatibleDevices?.values?.firstOrNull { device ->
                        !device.serviceId.equals("AirPlay")
                            && device.friendlyName == firstItemRouter.itemName
                            && device.serviceId == firstItemRouter.description
                    }?.let { fragment.connectDevice(it) }
                }
            }
        } else {
            onComplete()
        }
    }
}
