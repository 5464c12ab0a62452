// Stand-in for ConnectSDK's KeyControl (with the members of the fork the app was built against):
// remote keys that the connected stand-in TV records.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/**
 * Remote keys, each answered through a ResponseListener; KeyCode holds only ENTER, unlike
 * ConnectSDK's, which also has the number keys.
 */
public interface KeyControl {
    enum KeyCode {
        ENTER
    }

    KeyControl getKeyControl();

    void up(ResponseListener<Object> listener);

    void down(ResponseListener<Object> listener);

    void left(ResponseListener<Object> listener);

    void right(ResponseListener<Object> listener);

    void ok(ResponseListener<Object> listener);

    void back(ResponseListener<Object> listener);

    void home(ResponseListener<Object> listener);

    void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener);

    void exit(ResponseListener<Object> listener);

    void info(ResponseListener<Object> listener);

    void mute(ResponseListener<Object> listener);

    void playPause(ResponseListener<Object> listener);

    void refresh(ResponseListener<Object> listener);

    void searchRoku(ResponseListener<Object> listener);

    void sendFwd(ResponseListener<Object> listener);

    void sendRev(ResponseListener<Object> listener);

    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);
}
