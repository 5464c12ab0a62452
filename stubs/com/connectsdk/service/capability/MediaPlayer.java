// Stand-in for ConnectSDK's MediaPlayer: shares an image with the stand-in TV and closes it again.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

/**
 * Shares an image and closes it again; MediaLaunchObject pairs the opened session with its
 * playback controls.
 */
public interface MediaPlayer {
    void displayImage(String url, String mimeType, String title, String description, String iconSrc,
                      LaunchListener listener);

    void closeMedia(LaunchSession launchSession, ResponseListener<Object> listener);

    interface LaunchListener extends ResponseListener<MediaLaunchObject> {
    }

    class MediaLaunchObject {
        public LaunchSession launchSession;
        public MediaControl mediaControl;

        public MediaLaunchObject(LaunchSession launchSession, MediaControl mediaControl) {
            this.launchSession = launchSession;
            this.mediaControl = mediaControl;
        }
    }
}
