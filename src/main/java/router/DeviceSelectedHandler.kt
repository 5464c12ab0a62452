/*
 * Handles a tap on a router row by finding the discovered non-AirPlay device it stands for and
 * asking the sheet to connect to it, not automatically, at that row's index.
 */
package router

import com.connectsdk.discovery.DiscoveryManager

class DeviceSelectedHandler(private val fragment: BottomSheetRouterFragment) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        val activity = fragment.activity
        // Taps are ignored while the activity already has a connected device.
        if (activity?.connectedDevice()?.isConnected == true) {
            return
        }
        // An index outside routerList is dropped instead of throwing.
        if (index < 0 || index >= fragment.routerList.size) {
            return
        }
        val selectedItem = fragment.routerList[index]
        // Match by id first, then fall back to name and service id
        val matchedDevice = (if (activity != null) {
            DiscoveryManager.getInstance()?.compatibleDevices?.values?.firstOrNull { device ->
                !with(fragment) { device.isAirPlayDevice() } && device.id == selectedItem.itemId
            }
        } else {
            null
        }) ?: (if (activity != null) {
            DiscoveryManager.getInstance()?.compatibleDevices?.values?.firstOrNull { device ->
                !with(fragment) { device.isAirPlayDevice() } &&
                    device.friendlyName == selectedItem.itemName &&
                    device.serviceId == selectedItem.description
            }
        } else {
            null
        }) ?: return
        fragment.connectDevice(matchedDevice, index, false)
    }
}
