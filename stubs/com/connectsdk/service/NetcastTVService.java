// Stand-in for ConnectSDK's NetcastTVService: the service of a Netcast (older LG) stand-in TV.
package com.connectsdk.service;

import com.connectsdk.device.StandInTv;

public class NetcastTVService extends DeviceService {
    public NetcastTVService(StandInTv tv) {
        super("Netcast TV", tv);
    }
}
