// Stand-in for ConnectSDK's Util: hands an error to a listener on the main thread.
package com.connectsdk.core;

import com.connectsdk.device.StandInTv;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

public final class Util {
    private Util() {
    }

    /** A null listener is ignored. */
    public static void postError(final ResponseListener<?> listener, final ServiceCommandError error) {
        if (listener == null) return;
        StandInTv.onMain(() -> listener.onError(error));
    }
}
