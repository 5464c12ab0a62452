// Stand-in for ConnectSDK's PowerControl: turns the stand-in TV off.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface PowerControl {
    PowerControl getPowerControl();

    void powerOff(ResponseListener<Object> listener);
}
