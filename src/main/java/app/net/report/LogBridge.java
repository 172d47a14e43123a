package app.net.report;

import android.util.Log;

import java.util.Map;

/**
 * Hands the util files' status events on to the log.
 */
public class LogBridge {
    private static final String TAG = "LogBridge";

    public static void report(int eventId, String tag, String message, int count, Map<String, String> extra) {
        Log.i(TAG, "event " + eventId + " count " + count + (tag != null ? " " + tag : "")
                + (message != null ? " " + message : "") + (extra != null ? " " + extra : ""));
    }
}
