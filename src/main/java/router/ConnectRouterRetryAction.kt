/*
 * Retries connecting the router bottom sheet to one stored device as an automatic connect, always
 * at position zero.
 */
package router

import com.connectsdk.device.ConnectableDevice

class ConnectRouterRetryAction(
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
