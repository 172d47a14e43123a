/*
 * Decides whether a caller gets the stored secure value or a new one, based on the time since its
 * last recorded use and two stored limits. A new value is made, saved and sent on through
 * HideSecureValueConnect when none is stored or the reuse window has passed. Otherwise the stored
 * value is returned, and its use time is refreshed at most once per refresh limit.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import protectedstrings.runtime.core.decode.support.StringDecoder;
import protectedstrings.runtime.core.decode.support.ByteStringDecoder;

/**
 * 安全值管理入口
 */
public class HideSecureValueManager {

    /**
     * 获取安全值，在复用时间内返回上次的值，否则生成新值
     * @param context 上下文
     * @param sharedPreferences 可为空，为空时使用默认存储
     * @return 安全值
     */
    public static synchronized String generate(Context context, SharedPreferences sharedPreferences) {
        // generate is synchronized on the class, so two callers cannot both find the value stale
        // and each make a new one.
        final HideSpUtilFunction spUtil = HideSpUtilFunction.newInstance(context, sharedPreferences);
        final long currentTimeMillis = System.currentTimeMillis();
        final String lastSecureValue = spUtil.getLastSecureValue();
        final long lastUseTimestamp = spUtil.getLastUseTimestamp();
        // abs makes a clock moved backwards count as elapsed time too. A missing timestamp reads
        // as 0, which gives a huge gap and so a new value.
        final long durationSecond = Math.abs(currentTimeMillis - lastUseTimestamp) / 1000;
        
        if (TextUtils.isEmpty(lastSecureValue) || durationSecond > spUtil.getConfigReuseTime()) {
            final String newSecureValue = HideSecureValueConnect.generateAndTransferToAppStore(context, spUtil, currentTimeMillis);
            if (HideVlog.DEBUG) HideVlog.i(ByteStringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 127) + newSecureValue + StringDecoder.decode(new byte[]{}, 215) + lastUseTimestamp + StringDecoder.decode(new byte[]{}, 19) + spUtil.getConfigReuseTime());
            return newSecureValue;
        }
        
        // Example with the defaults, 28800 s reuse and 14400 s limit. At 18000 s since last use,
        // the timestamp is refreshed and the old value returned; at 10800 s, the old value is
        // returned untouched; 32400 s already took the branch above. Refreshes only happen past
        // the limit, so a value stays alive while calls keep arriving within the reuse window.
        if (durationSecond > spUtil.getConfigUpdateLastUseTimestampLimit()) {
            spUtil.updateLastUseTimestamp(currentTimeMillis);
            if (HideVlog.DEBUG) HideVlog.i(StringDecoder.decode(new byte[]{}, 231), ByteStringDecoder.decode(new byte[]{}, 181) + lastSecureValue + StringDecoder.decode(new byte[]{}, 174) + lastUseTimestamp + ByteStringDecoder.decode(new byte[]{}, 77) + spUtil.getConfigUpdateLastUseTimestampLimit());
            return lastSecureValue;
        }
        
        if (HideVlog.DEBUG) HideVlog.i(ByteStringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 225) + lastSecureValue + ByteStringDecoder.decode(new byte[]{}, 179) + lastUseTimestamp + StringDecoder.decode(new byte[]{}, 191) + spUtil.getConfigUpdateLastUseTimestampLimit());
        return lastSecureValue;
    }
    
    private static final String TAG = null;

    /** 启用日志输出 */
    public static void enableDebug() {
        HideVlog.DEBUG = true;
    }
}
