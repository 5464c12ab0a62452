/*
 * Asks the router bottom sheet to connect to one stored device as an automatic connect, always at
 * list position zero.
 */
package router

import com.connectsdk.device.ConnectableDevice

class ConnectRouterAction(
    private val fragment: BottomSheetRouterFragment,
    private val device: ConnectableDevice
) : Function0<Unit> {
    override fun invoke() {
        fragment.connectDevice(
            device = device,
            position = 0,
            isAutoConnect = true
        )
    }
}
