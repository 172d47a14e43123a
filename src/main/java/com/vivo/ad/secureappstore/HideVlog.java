/*
 * Forwards messages to Android's Log only when DEBUG is on, which stays off until
 * HideSecureValueManager.enableDebug sets it. Each tag is a fixed prefix joined with the caller's
 * className.
 */
package com.vivo.ad.secureappstore;

import android.util.Log;

import protectedstrings.runtime.core.decode.support.ByteStringDecoder;

/**
 * 日志工具类
 */
public class HideVlog {
    public static boolean DEBUG;

    public static void e(String className, String message, Throwable throwable) {
        if (DEBUG) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 36) + className, message, throwable);
        }
    }

    public static void i(String className, String message) {
        if (DEBUG) {
            Log.i(ByteStringDecoder.decode(new byte[]{}, 47) + className, message);
        }
    }
}
