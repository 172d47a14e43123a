/*
 * Reads device and host-app facts, giving fallback values instead of throwing. The display getters
 * go through metrics, which uses the SDK's stored context when none is passed and returns null
 * when neither exists; they then give 0, or density 1. PackageUtil reads the host package's own
 * PackageInfo through that stored context and gives 0 or "" when it can't. Brightness and battery
 * catch every error and return -1 or "".
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Facts about the device and the host app.
 */
public class DeviceInfo {

    /**
     * A null context is replaced by the SDK's stored context.
     */
    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = VivoAdHelper.from().getContext();
        }
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    public static int getDeviceWidth() {
        DisplayMetrics dm = metrics(null);
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getDeviceHeight() {
        DisplayMetrics dm = metrics(null);
        return dm == null ? 0 : dm.heightPixels;
    }

    public static float getDeviceDensity() {
        DisplayMetrics dm = metrics(null);
        return dm == null ? 1f : dm.density;
    }

    public static int getPPI() {
        DisplayMetrics dm = metrics(null);
        return dm == null ? 0 : dm.densityDpi;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm == null ? 0 : dm.widthPixels;
    }

    /**
     * The smaller side is the portrait width whichever way the device is turned: 2400x1080 in
     * landscape gives 1080.
     */
    public static int getPortraitScreenWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm == null ? 0 : Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isWindowModeFreeForm(Activity activity) {
        // Multi-window mode exists from API 24 (N); older systems and a null activity give false.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        return activity.isInMultiWindowMode();
    }

    public static int getScreenBrightness(Context context) {
        try {
            // A null context or an unreadable setting both end in -1.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Battery level in percent, "" when unknown. */
    public static String getBattery(Context context) {
        try {
            // Registering a null receiver only reads the sticky battery broadcast; nothing stays
            // registered.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent == null) {
                return "";
            }
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // A missing level or a non-positive scale gives "" instead of a division by zero.
            if (level < 0 || scale <= 0) {
                return "";
            }
            // Integer percent: level 45 on scale 50 gives 90.
            return String.valueOf(level * 100 / scale);
        } catch (Exception e) {
            return "";
        }
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getPkgName() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? "" : context.getPackageName();
    }

    /** The host app's own package facts. */
    public static class PackageUtil {

        private static PackageInfo info() {
            Context context = VivoAdHelper.from().getContext();
            if (context == null) {
                return null;
            }
            try {
                // The host's own package, read with no extra flags.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }

        public static long getFirstInstallTime() {
            PackageInfo info = info();
            return info == null ? 0 : info.firstInstallTime;
        }

        public static long getLastUpdateTime() {
            PackageInfo info = info();
            return info == null ? 0 : info.lastUpdateTime;
        }

        public static int getVerCode() {
            PackageInfo info = info();
            return info == null ? 0 : info.versionCode;
        }

        public static String getVerName() {
            PackageInfo info = info();
            // A missing package or a null versionName both become "".
            return info == null || info.versionName == null ? "" : info.versionName;
        }
    }
}
