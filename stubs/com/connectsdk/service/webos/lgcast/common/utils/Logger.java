// Stand-in for ConnectSDK's LG Cast Logger: formats the message and writes it to the Android log.
package com.connectsdk.service.webos.lgcast.common.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "LGCast";

    private Logger() {
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null) return "null";
        try {
            return args == null || args.length == 0 ? format : String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
