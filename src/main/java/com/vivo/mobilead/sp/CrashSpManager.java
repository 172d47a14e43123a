/*
 * Lazily creates one shared holder for a private SharedPreferences file, opened through the
 * context that VivoAdHelper.from() supplies, and offers string reads and synchronous writes on it.
 * If no context is available when the singleton is built, crashSp stays null and every method
 * returns early or yields an empty string; the cached instance never reopens the file later.
 */
package com.vivo.mobilead.sp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;

import stringguard.runtime.support.codec.decode.PrimaryStringDecoder;
import stringguard.runtime.support.codec.decode.SecondaryStringDecoder;

public class CrashSpManager {

    private static final String SPNAME = null;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CrashSpManager instance;

    private SharedPreferences crashSp;

    private CrashSpManager() {
        if (VivoAdHelper.from().getContext() != null) {
            crashSp = VivoAdHelper.from().getContext().getSharedPreferences(SecondaryStringDecoder.decode(new byte[]{}, 0),
                    Activity.MODE_PRIVATE);
        }
    }

    public static CrashSpManager getInstance() {
        if (instance == null) {
            synchronized (CrashSpManager.class) {
                if (instance == null) {
                    instance = new CrashSpManager();
                }
            }
        }
        return instance;
    }

    public void deleteErrorInfo() {
        if (crashSp == null) {
            return;
        }
        // The stored value is blanked only when the read value is non-empty; it writes "" rather
        // than removing the entry, and commit() blocks until the write is done.
        String error = crashSp.getString(SecondaryStringDecoder.decode(new byte[]{}, 70), "");
        if (!TextUtils.isEmpty(error)) {
            crashSp.edit().putString(PrimaryStringDecoder.decode(new byte[]{}, 158), "").commit();
        }
    }

    public String getValue(String key) {
        if (crashSp == null) {
            return "";
        }
        return crashSp.getString(key, "");
    }

    public void putSp(String key, String value) {
        if (crashSp == null) {
            return;
        }
        crashSp.edit().putString(key, value).commit();
    }

}
