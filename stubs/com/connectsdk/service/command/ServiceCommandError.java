// Stand-in for ConnectSDK's ServiceCommandError: why a stand-in TV did not carry out a command.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    private final int code;
    private final Object payload;

    public ServiceCommandError(int code, String message, Object payload) {
        super(message);
        this.code = code;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "ServiceCommandError(" + code + ", " + getMessage() + ", " + payload + ")";
    }
}
