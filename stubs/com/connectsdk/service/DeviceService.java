// Stand-in for ConnectSDK's DeviceService: the one service through which a stand-in TV is reached;
// its id ("webOS TV", "Roku", "DLNA", ...) comes from the TV kind in the stand-in setting.
package com.connectsdk.service;

import com.connectsdk.device.StandInTv;

public class DeviceService {
    public enum PairingType {
        PIN_CODE
    }

    protected final StandInTv tv;
    private final String serviceId;

    public DeviceService(String serviceId, StandInTv tv) {
        this.serviceId = serviceId;
        this.tv = tv;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void sendPairingKey(String pairingKey) {
        tv.getDevice().sendPairingKey(pairingKey);
    }

    /** The pending connection ends as failed; the TV records the cancel. */
    public void cancelPairing() {
        tv.cancelPairing();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + serviceId + ")";
    }
}
