// Stand-in for ConnectSDK's Launcher: the stand-in TV's apps, listed and opened.
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.List;

/**
 * Lists the TV's apps and opens an app or the app store.
 */
public interface Launcher {
    Launcher getLauncher();

    void launchApp(String appId, ResponseListener<LaunchSession> listener);

    void launchAppStore(String appId, ResponseListener<LaunchSession> listener);

    void getAppList(AppListListener listener);

    interface AppListListener extends ResponseListener<List<AppInfo>> {
    }
}
