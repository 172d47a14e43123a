package app.net.util;

import android.util.Log;

/**
 * Records a tracked event (name, action and its two values) in the log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void track(String event, String action, String value1, String value2) {
        Log.i(TAG, event + " " + action + " " + value1 + " " + value2);
    }
}
