/*
 * Forwards each reward video callback to a wrapped listener inside a try/catch, so any Throwable
 * from the caller's code is logged as a warning rather than reaching the SDK code that invoked it.
 * onAdClose also resets the shared RequestLimit playing flag before forwarding. A null wrapped
 * listener makes each forwarded call throw NullPointerException, which is caught and logged the
 * same way.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import text.decode.runtime.cipher.impl.StringDecoder;
import text.decode.runtime.cipher.impl.ByteStringDecoder;

public class SafeUnifiedVivoRewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {
    public static final String TAG = null;

    private UnifiedVivoRewardVideoAdListener mListener;

    public SafeUnifiedVivoRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable throwable) {
            // Appending "" turns a null message into the text "null", so the log call never gets a
            // null string.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 130), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        // Done outside the try, so the flag is cleared even when the caller's onAdClose throws.
        RequestLimit.from().setPlaying(false);
        try {
            mListener.onAdClose();
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 222), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 69), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 238), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 81), throwable.getMessage() + "");
        }
    }

    @Override
    public void onRewardVerify() {
        try {
            // The reward callback is guarded like the others, so a throwing handler here leaves
            // only a warning in the log.
            mListener.onRewardVerify();
        } catch (Throwable throwable) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 250), throwable.getMessage() + "");
        }
    }
}
