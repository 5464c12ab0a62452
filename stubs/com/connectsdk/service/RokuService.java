// Stand-in for ConnectSDK's RokuService: the service of a Roku stand-in TV.
package com.connectsdk.service;

import com.connectsdk.device.StandInTv;

public class RokuService extends DeviceService {
    public RokuService(StandInTv tv) {
        super("Roku", tv);
    }
}
