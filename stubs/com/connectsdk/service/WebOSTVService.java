// Stand-in for ConnectSDK's WebOSTVService: the webOS stand-in TV's service; its launch points are the
// apps that the stand-in setting gives for that TV.
package com.connectsdk.service;

import com.connectsdk.device.StandInTv;
import com.connectsdk.service.capability.listeners.ResponseListener;

import org.json.JSONArray;

public class WebOSTVService extends DeviceService {
    public interface LaunchPointsListener extends ResponseListener<JSONArray> {
    }

    public WebOSTVService(StandInTv tv) {
        super("webOS TV", tv);
    }

    public void getLaunchPoints(LaunchPointsListener listener) {
        tv.query("getLaunchPoints", listener, tv::launchPoints);
    }
}
