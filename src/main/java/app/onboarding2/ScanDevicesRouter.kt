/*
 * Builds the device list for the selection screen from the discovery manager's compatible devices,
 * skipping duplicates and AirPlay services and logging every scanned device. It then groups the
 * result and sorts it by name. The list is gathered on the caller's dispatcher, while the adapter
 * and empty-state updates switch to the main thread.
 */
package app.onboarding2

import com.connectsdk.discovery.DiscoveryManager
import app.ads.appopen.AppListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.binding.SelectTvBinding
import router2.ItemRouter

class ScanDevicesRouter(
    private val fragment: SelectTvFragment, private val hasRetried: Boolean
) {
    suspend fun scan(scope: CoroutineScope) {
        var itemRouters: MutableList<ItemRouter> = ArrayList()
        // Without an activity the list stays empty, and only the adapter and empty-state updates
        // below run.
        if (fragment.activity != null) {
            // A null manager, device map or value collection leaves the list empty instead of
            // failing.
            val manager = DiscoveryManager.getInstance()
            if (null != manager) {
                val compatibleDevices = manager.compatibleDevices
                if (null != compatibleDevices) {
                    val values = compatibleDevices.values
                    if (null != values) {
                        for (device in values) {
                            // Already listed: same id and IP, or another id with the same service and name
                            var exists = false
                            for (existing in itemRouters) {
                                // A matching id with a different IP is not a duplicate, so the
                                // same device seen at two addresses yields two rows.
                                if (existing.itemId == device.id && existing.ipAddress == device.ipAddress) {
                                    exists = true;break
                                } else if (existing.itemId == device.id) {
                                    continue
                                } else if (!existing.description.contains(device.serviceId, false)) {
                                    continue
                                } else if (existing.itemName == device.friendlyName) {
                                    exists = true;break
                                }
                            }
                            // AirPlay services are never added, yet they are still logged below.
                            if (!exists && !device.serviceId.contains("AirPlay")) {
                                itemRouters.add(fragment.toDeviceItem(device))
                            }

                            // runCatching keeps a failure in creating or sending the analytics
                            // event from stopping the scan.
                            runCatching {
                                if (analytics.Analytics.instance == null) {
                                    analytics.Analytics.instance = analytics.Analytics()
                                }
                                analytics.Analytics.instance!!.logEventWithValue(
                                    "Device_Scan_Param", "Device_Scan", AppListener.deviceParams(device)
                                )
                            }
                        }
                    }
                }
            }
        }

        if (itemRouters.isNotEmpty()) {
            // The grouped result is copied into a mutable list so it can be sorted in place.
            itemRouters = fragment.groupDevices(itemRouters).toMutableList()
            if (itemRouters.size > 1) itemRouters.sortWith { o1, o2 -> compareValues(o1.itemName, o2.itemName) }

            withContext(Dispatchers.Main) {
                fragment.adapter?.replaceItems(itemRouters, (fragment.binding as SelectTvBinding).rclRouter)
            }
        } else if (!hasRetried) {
            withContext(Dispatchers.Main) {
                fragment.adapter?.replaceItems(itemRouters, (fragment.binding as SelectTvBinding).rclRouter)
            }
        }

        // The empty state is refreshed on every path, including the one where the fragment had no
        // activity.
        withContext(Dispatchers.Main) { fragment.updateEmptyState() }
    }
}
