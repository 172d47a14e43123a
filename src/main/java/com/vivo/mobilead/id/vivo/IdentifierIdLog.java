package com.vivo.mobilead.id.vivo;

import logkit.output.LogPrinter;

public class IdentifierIdLog {

    private static volatile boolean mDebug = false;

    public static boolean setDebug(boolean debug) {
        mDebug = debug;
        return mDebug;
    }

    public static void d(String tag, String msg) {
        if (mDebug) {
            LogPrinter.debug(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mDebug) {
            LogPrinter.info(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mDebug) {
            LogPrinter.warn(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mDebug) {
            LogPrinter.error(tag, msg);
        }
    }
}
