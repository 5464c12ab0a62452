// Stand-in for ConnectSDK's DiscoveryManagerListener (with the fork's onDetectIpAddress): what a scan
// for stand-in TVs reports, always on the main thread.
package com.connectsdk.discovery;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.command.ServiceCommandError;

public interface DiscoveryManagerListener {
    void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);

    void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device);

    void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device);

    void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error);

    /** The fork's hook: the TV's friendly name and the address it was found at. */
    void onDetectIpAddress(String serviceId, String ipAddress);
}
