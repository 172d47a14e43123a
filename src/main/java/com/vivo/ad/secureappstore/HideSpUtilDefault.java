/*
 * Supplies one process-wide SharedPreferences file for callers that pass none.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import protectedstrings.runtime.core.decode.support.StringDecoder;

/**
 * 默认使用存储
 */
public class HideSpUtilDefault {
    private static final String DEFAULT_NAME = null;

    private static volatile SharedPreferences mSharedPreferences;

    @NonNull
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        // Double-checked locking on the volatile field. The file is opened once, with the first
        // caller's context, and every later call returns that same instance.
        SharedPreferences prefs = mSharedPreferences;
        if (prefs == null) {
            synchronized (HideSpUtilDefault.class) {
                prefs = mSharedPreferences;
                if (prefs == null) {
                    mSharedPreferences = prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 142), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
