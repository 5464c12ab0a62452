package base

import com.connectsdk.device.ConnectableDevice
import router.BottomSheetRouterFragment

/*
 * What BaseActivity's discovery callbacks ask of the device sheet. The sheet lists what
 * DiscoveryManager holds, so a device found, lost or refreshed means the list is loaded again.
 */

/** The sheet is on screen and its activity is still running. */
fun BottomSheetRouterFragment.isAlive(): Boolean =
    isAdded && !isRemoving && activity?.isAlive() == true

/** Reloads the list; force goes through the activity's debounce like a user's refresh. */
fun BottomSheetRouterFragment.refreshDevices(force: Boolean) = loadDevices(false, force)

/** A device was found: the rows are grouped again with it. */
fun BottomSheetRouterFragment.groupRouterDevices(device: ConnectableDevice) = loadDevices(false, false)

/** A device was lost: its rows are merged away by a fresh load. */
fun BottomSheetRouterFragment.mergeRouterDevices(device: ConnectableDevice) = loadDevices(false, false)
