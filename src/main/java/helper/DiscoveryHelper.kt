package helper

import com.connectsdk.discovery.DiscoveryManager

/**
 * Starts and restarts the search for TVs. A rescan stops the manager first, so the device list is
 * built again from the answers that come in afterwards.
 */
class DiscoveryHelper {
    fun startDiscovery(manager: DiscoveryManager?) {
        manager?.start()
    }

    fun rescanDevices(manager: DiscoveryManager?) {
        if (manager == null) return
        manager.stop()
        manager.start()
    }
}
