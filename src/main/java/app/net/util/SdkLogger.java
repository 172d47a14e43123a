package app.net.util;

import android.util.Log;

/**
 * The util files' debug log.
 */
public class SdkLogger {
    private static final String TAG = "SdkLogger";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
