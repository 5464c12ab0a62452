// Stand-in for ConnectSDK's AppInfo: one app of a stand-in TV's app list.
package com.connectsdk.core;

public class AppInfo {
    private final String id;
    private final String name;

    public AppInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id + "=" + name;
    }
}
