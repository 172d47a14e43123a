/*
 * Reports an event id and count through LogBridge, leaving the other three arguments null;
 * logEventCode sends count 0.
 */
package app.net.util;

import app.net.report.LogBridge;

public class StatusLogger {
    /**
     * 上报日志接口
     */
    public static void logEvent(final int eventID, final int count) {
        LogBridge.report(eventID, null, null, count, null);
    }

    public static void logEventCode(final int eventID) {
        logEvent(eventID, 0);
    }
}
