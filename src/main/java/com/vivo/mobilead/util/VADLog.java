/*
 * Forwards to android.util.Log with the message passed through String.valueOf, so a null message
 * logs as "null" instead of failing. Verbose, debug and info lines appear only when
 * BuildConfig.DEBUG is set, while warnings and errors always go out.
 */
package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.mobad.BuildConfig;

/**
 * The SDK's internal log: debug, info and verbose lines only in debug builds.
 */
public class VADLog {

    public static void v(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Not gated by BuildConfig.DEBUG, so warnings also reach logcat in release builds.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
