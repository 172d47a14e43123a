/*
 * Debug-gated logging: the four level methods forward to the matching VADLog call only while the
 * shared volatile mDebug flag is true. The flag starts false and is changed through setDebug.
 */
package com.vivo.mobilead.id.vivo;

import com.vivo.mobilead.util.VADLog;

public class IdentifierIdLog {

    private static volatile boolean mDebug = false;

    public static boolean setDebug(boolean debug) {
        mDebug = debug;
        return mDebug;
    }

    public static void d(String tag, String msg) {
        if (mDebug) {
            VADLog.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mDebug) {
            VADLog.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mDebug) {
            VADLog.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mDebug) {
            VADLog.e(tag, msg);
        }
    }
}
