/*
 * Static helpers for the requested ad orientation, the current process name and a check for
 * Chinese characters. Two more helpers clear out every per-source ad wrap except the one under a
 * kept key. One of them destroys the wraps, the other only removes them from the array.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.util.SparseArray;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.ThirdBaseAdWrap;

import java.util.List;

public class Utils {

    /** Orientation the ad is requested for: 2 landscape, 1 portrait (the app's current one). */
    public static int getRequestOrientation() {
        // Without a context, or in any orientation other than landscape, the answer is 1.
        Context context = VivoAdHelper.from().getContext();
        if (context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        }
        return 1;
    }

    public static String getProcessName(Context context) {
        // From Android P the platform gives the name directly; older versions search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            VADLog.w("Utils", "" + e.getMessage());
        }
        // On older versions, an exception or no matching pid gives an empty string.
        return "";
    }

    /** Whether the text holds a Chinese character. */
    public static boolean checkCnString(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            // For example, "ad广告" returns true at its third character; kana and Hangul are in
            // other blocks and give false.
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }

    /** Destroys every wrap but the one under {@code keep} (all of them when keep is null). */
    public static void destroyNewUnusedWraps(Integer keep, SparseArray<? extends BaseAdWrap> wraps) {
        if (wraps == null) {
            return;
        }
        for (int i = 0; i < wraps.size(); i++) {
            // keyAt returns an int and keep is unboxed, so keys are compared by value; destroyed
            // wraps stay in the array.
            if (keep != null && wraps.keyAt(i) == keep) {
                continue;
            }
            BaseAdWrap wrap = wraps.valueAt(i);
            if (wrap != null) {
                try {
                    // A failing destroy is logged and the loop goes on to the other wraps.
                    wrap.destroy();
                } catch (Exception e) {
                    VADLog.w("Utils", "" + e.getMessage());
                }
            }
        }
    }

    /** Drops every wrap but the one under {@code keep} (all of them when keep is null). */
    public static void destroyUnusedWraps(Integer keep, SparseArray<? extends ThirdBaseAdWrap> wraps) {
        if (wraps == null) {
            return;
        }
        // Walks from the end, so removing an entry never shifts one that has not been visited yet.
        for (int i = wraps.size() - 1; i >= 0; i--) {
            // With a null keep, every entry is removed and the array ends up empty.
            if (keep == null || wraps.keyAt(i) != keep) {
                wraps.removeAt(i);
            }
        }
    }
}
