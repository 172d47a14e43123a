/*
 * Creates a fresh random secure value, stores it with the current time through HideSpUtilFunction,
 * and hands it to another app's ContentProvider on a background thread. The caller gets the value
 * back at once. The provider call, and the storing of any reuse settings it sends back, happen
 * later on the single worker thread. A null reply, an empty reply or an exception around the call
 * counts as a failed transfer. That failure is only logged, so callers never learn the outcome.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import protectedstrings.runtime.core.decode.support.StringDecoder;
import protectedstrings.runtime.core.decode.support.ByteStringDecoder;

/**
 * 安全值的生成与传递
 */
public class HideSecureValueConnect {
    private static final String TAG = null;

    /**
     * 生成新的安全值并保存，随后异步传递给 AppStore
     * @return 新生成的安全值
     */
    public static String generateAndTransferToAppStore(final Context context, final HideSpUtilFunction spUtil, long currentTimeMillis) {
        final String secureValue = Integer.toString(Math.abs(new SecureRandom().nextInt()));
        // The value is saved before the transfer is queued. A later generate call therefore
        // already sees it, even if the transfer then fails.
        spUtil.saveSecureValueAndUpdateTimestamp(secureValue, currentTimeMillis);
        if (sExecutorService == null) {
            // Created on first use. With no core threads and an unbounded queue, submitted
            // transfers run one at a time on a single thread, and that thread exits after three
            // idle seconds.
            sExecutorService = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                transferToAppStore(context, secureValue, spUtil);
            }
        });
        return secureValue;
    }

    private static final String METHOD = null;
    private static final String RESULT_JSON = null;
    private static final String TTL_SECOND = null;
    private static final String OUTPUT_CODE = null;
    private static final String OUTPUT_MESSAGE = null;
    private static final String INPUT_VALUE = null;
    private static final String UPDATE_TIMESTAMP_LIMIT = null;
    private static final String UPDATE_VALUE_URI = null;
    private static ExecutorService sExecutorService;
    /**
     * Runs on the executor thread. status starts at 1 for success. It drops to 0 only for a null
     * bundle, an empty result string or an exception thrown around the call; JSON problems leave
     * it at 1.
     */
    private static void transferToAppStore(final Context context, String secureValue, final HideSpUtilFunction spUtil) {
        int status = 1;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 196));
            Bundle input = new Bundle();
            input.putString(ByteStringDecoder.decode(new byte[]{}, 61), secureValue);
            // Cross-process call to the provider at uri. A null bundle coming back is treated as
            // failure below.
            Bundle result = context.getContentResolver().call(uri, StringDecoder.decode(new byte[]{}, 254), null, input);
            if (result == null) {
                status = 0;
            } else {
                String resultJson = result.getString(ByteStringDecoder.decode(new byte[]{}, 115));
                HideVlog.i(ByteStringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 75) + resultJson);
                if (TextUtils.isEmpty(resultJson)) {
                    status = 0;
                } else {
                    // 解析阶段的异常只记录日志，不视为传递失败
                    try {
                        try {
                            JSONObject json = new JSONObject(resultJson);
                            int code = json.optInt(ByteStringDecoder.decode(new byte[]{}, 32));
                            String msg = json.optString(StringDecoder.decode(new byte[]{}, 22));
                            // Missing fields default to -1, which setReuseTimeSecond ignores. A
                            // reply without them keeps the stored reuse window and refresh limit.
                            long nextTimeTTL = json.optLong(StringDecoder.decode(new byte[]{}, 27), -1);
                            long nextLastUseTimestampLimit = json.optLong(ByteStringDecoder.decode(new byte[]{}, 196), -1);
                            spUtil.setReuseTimeSecond(nextTimeTTL, nextLastUseTimestampLimit);
                            HideVlog.i(ByteStringDecoder.decode(new byte[]{}, 58), ByteStringDecoder.decode(new byte[]{}, 88) + code + ByteStringDecoder.decode(new byte[]{}, 14) + msg + ByteStringDecoder.decode(new byte[]{}, 98) + nextTimeTTL + ByteStringDecoder.decode(new byte[]{}, 111) + nextLastUseTimestampLimit);
                        } catch (JSONException e) {
                            HideVlog.e(StringDecoder.decode(new byte[]{64, 41, 77, 40, 123, 30, 125, 8, 122, 31, 73, 40, 68, 49, 84, 23, 120, 22, 120, 29, 126, 10}, 8), StringDecoder.decode(new byte[]{}, 160), e);
                        }
                    } catch (Exception e) {
                        HideVlog.e(StringDecoder.decode(new byte[]{}, 247), ByteStringDecoder.decode(new byte[]{}, 192), e);
                    }
                }
            }
        } catch (Exception e) {
            status = 0;
            HideVlog.e(StringDecoder.decode(new byte[]{}, 247), ByteStringDecoder.decode(new byte[]{}, 192), e);
        }
        // Failure is only logged. The value was already stored, so no retry is made here and the
        // value is still handed out until it expires.
        if (status == 0) {
            HideVlog.i(StringDecoder.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 130));
        }
    }
}
