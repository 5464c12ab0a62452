// Stand-in for ConnectSDK's MouseControl as the app's fork has it: the numbered remote buttons.
package com.connectsdk.service.capability;

public interface MouseControl {
    void button(String button);
}
