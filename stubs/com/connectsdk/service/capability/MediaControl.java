// Stand-in for ConnectSDK's MediaControl: playback keys for what the stand-in TV plays.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface MediaControl {
    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void rewind(ResponseListener<Object> listener);

    void fastForward(ResponseListener<Object> listener);
}
