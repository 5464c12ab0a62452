// Stand-in for ConnectSDK's TextInputControl: typing on the stand-in TV's keyboard.
package com.connectsdk.service.capability;

public interface TextInputControl {
    TextInputControl getTextInputControl();

    void sendText(String text);

    void sendEnter();

    void sendDelete();
}
