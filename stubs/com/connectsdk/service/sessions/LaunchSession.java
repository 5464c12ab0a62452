// Stand-in for ConnectSDK's LaunchSession: names what a stand-in TV opened (an app or shared media),
// so that it can be closed again.
package com.connectsdk.service.sessions;

public class LaunchSession {
    private final String id;

    public LaunchSession(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
