/*
 * Wraps one SharedPreferences and holds the keys for the stored secure value, its last use time
 * and the two timing limits that HideSecureValueManager compares against. Reads fall back to
 * built-in defaults when a key is missing. Writes use apply, so memory updates at once and the
 * disk write happens in the background.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import protectedstrings.runtime.core.decode.support.StringDecoder;
import protectedstrings.runtime.core.decode.support.ByteStringDecoder;

/**
 * 存储方法
 */
public class HideSpUtilFunction {
    /**
     * 8 hours is 28800 seconds, and the 4 hours on the next line is 14400 seconds.
     */
    private static final long DEFAULT_REUSE_TIME_SECOND = 60 * 60 * 8L;
    private static final long DEFAULT_UPDATE_TIME_LIMIT_SECOND = 60 * 60 * 4L;
    private static final String SP_KEY_PRE = null;
    private static final String LAST_SECURE_VALUE = null;
    private static final String LAST_USE_TIMESTAMP = null;
    private static final String REUSE_TIME_SECOND = null;
    private static final String UPDATE_TIME_LIMIT_SECOND = null;

    @NonNull
    private SharedPreferences mSharedPreferences;

    private HideSpUtilFunction(@NonNull SharedPreferences sharedPreferences) {
        this.mSharedPreferences = sharedPreferences;
    }

    private SharedPreferences getSharedPreferences() {
        return this.mSharedPreferences;
    }

    public static HideSpUtilFunction newInstance(Context context, @Nullable SharedPreferences shpf) {
        // A null shpf falls back to the shared default file from HideSpUtilDefault.
        if (shpf == null) shpf = HideSpUtilDefault.getDefaultSharedPreferences(context); return new HideSpUtilFunction(shpf);
    }

    public long getConfigReuseTime() {
        return getSharedPreferences().getLong(ByteStringDecoder.decode(new byte[]{}, 183),
        DEFAULT_REUSE_TIME_SECOND);
    }

    public long getConfigUpdateLastUseTimestampLimit() {
        return getSharedPreferences().getLong(ByteStringDecoder.decode(new byte[]{}, 204), DEFAULT_UPDATE_TIME_LIMIT_SECOND);
    }

    @Nullable
    public String getLastSecureValue() {
        // Returns null when nothing was saved, which makes the manager generate a new value.
        return getSharedPreferences().getString(ByteStringDecoder.decode(new byte[]{}, 244), null);
    }

    public long getLastUseTimestamp() {
        // Returns 0 when absent, so the elapsed time measured from it far exceeds any limit.
        return getSharedPreferences().getLong(ByteStringDecoder.decode(new byte[]{}, 247), 0);
    }

    public void saveSecureValueAndUpdateTimestamp(String secureValue, long updateTimestamp) {
        getSharedPreferences().edit()
                .putString(ByteStringDecoder.decode(new byte[]{}, 241), secureValue)
                .putLong(StringDecoder.decode(new byte[]{}, 52), updateTimestamp)
                .apply();
    }

    /**
     * Only positive values are written, so a -1 from a missing reply field keeps the current
     * setting. If neither value is positive, no edit is opened. Example: (3600, -1) changes only
     * the reuse window, to one hour.
     */
    public void setReuseTimeSecond(long reuse, long limit) {
        if (reuse <= 0 && limit <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (reuse > 0) {
            editor.putLong(ByteStringDecoder.decode(new byte[]{}, 21), reuse);
        }
        if (limit > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{}, 36), limit);
        }
        editor.apply();
    }

    public void updateLastUseTimestamp(long updateTimestamp) {
        getSharedPreferences().edit()
                .putLong(StringDecoder.decode(new byte[]{}, 132), updateTimestamp)
                .apply();
    }
}
