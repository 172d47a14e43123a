// Stand-in for the Tencent GDT ad SDK class com.qq.e.comm.util.GDTLogger (the SDK can't be had):
// only the members this project calls.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void e(String msg) {
        Log.e("GDTLogger", String.valueOf(msg));
    }
}
