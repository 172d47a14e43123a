/*
 * Key-value settings kept in one private SharedPreferences file, opened lazily from the context
 * held by VivoAdHelper. While no context is set, every read returns the given default and every
 * write is skipped, so calls made before init behave as if nothing were stored. The typed getters
 * wrap getInt, getLong and getBoolean with fixed keys and defaults. getGenerateIMEI creates a
 * random device id and stores it.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The SDK's persistent settings (strategy switches and values kept between runs).
 */
public class FPSetting {
    public static final String SP_NAME = "vivo_ad_fp_setting";
    public static final String KEY_GENERATE_IMEI = "generate_imei";
    public static final String KEY_REQ_CTL = "req_ctl";
    public static final String KEY_APPLIST_TIME = "applist_time";
    public static final String KEY_VIDEO_OPT_FLAG = "video_opt_flag";
    public static final String KEY_BANNER_REFRESH_SECONDS = "banner_refresh_seconds";
    public static final String KEY_ICON_SHOW_INTERVAL = "icon_show_interval";

    private static final int DEFAULT_BANNER_REFRESH_SECONDS = 30;

    private static volatile FPSetting instance;

    private SharedPreferences mSp;

    private FPSetting() {
    }

    public static FPSetting getInstance() {
        if (instance == null) {
            synchronized (FPSetting.class) {
                if (instance == null) {
                    instance = new FPSetting();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that threads opening the file at the same time share one instance. The field
     * stays null, and opening is retried on the next call, until a context exists.
     */
    private synchronized SharedPreferences sp() {
        if (mSp == null) {
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            }
        }
        return mSp;
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply writes to disk in the background, so the call returns before the value is
            // persisted, but later reads in this process already see it.
            sp.edit().putLong(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /** A 15-digit device id made once and kept, for devices whose IMEI can't be read. */
    public synchronized String getGenerateIMEI() {
        SharedPreferences sp = sp();
        String imei = sp == null ? null : sp.getString(KEY_GENERATE_IMEI, null);
        // Only a missing value triggers generation. Without a preferences file, a new id is made
        // on every call and never kept.
        if (imei == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            // Fifteen digits, each 0 to 9, drawn from SecureRandom. The string may begin with 0
            // and has no check digit.
            for (int i = 0; i < 15; i++) {
                sb.append(random.nextInt(10));
            }
            imei = sb.toString();
            if (sp != null) {
                sp.edit().putString(KEY_GENERATE_IMEI, imei).apply();
            }
        }
        return imei;
    }

    public int getReqCtl() {
        return getInt(KEY_REQ_CTL, 0);
    }

    public long getAppListTime() {
        return getLong(KEY_APPLIST_TIME, 0);
    }

    public void saveApplistTime(long time) {
        putLong(KEY_APPLIST_TIME, time);
    }

    public boolean getVideoOptFlag() {
        return getBoolean(KEY_VIDEO_OPT_FLAG, false);
    }

    public int getBannerRefreshSeconds() {
        // Falls back to 30 seconds when no value is stored.
        return getInt(KEY_BANNER_REFRESH_SECONDS, DEFAULT_BANNER_REFRESH_SECONDS);
    }

    public int getIconShowInterval() {
        return getInt(KEY_ICON_SHOW_INTERVAL, 0);
    }
}
