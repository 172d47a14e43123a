/*
 * Forwards each banner callback to a wrapped listener. Any Throwable raised by that listener is
 * caught and logged as a warning, so it never reaches the SDK code that fired the callback.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.runtime.text.decode.StringDecryptorAlt;

public class SafeUnifiedVivoBannerAdListener implements UnifiedVivoBannerAdListener {
    public static final String TAG = null;

    /**
     * May be null; each call then throws a NullPointerException, which is caught and logged like
     * any other failure.
     */
    private UnifiedVivoBannerAdListener mListener;

    public SafeUnifiedVivoBannerAdListener(UnifiedVivoBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable t) {
            // Concatenating with "" turns a null message into the text "null" rather than passing
            // null to the logger.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 185), "" + t.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable t) {
            VOpenLog.w(StringDecryptorAlt.decode(new byte[]{}, 38), "" + t.getMessage());
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError vivoAdError) {
        try {
            mListener.onAdFailed(vivoAdError);
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 195), "" + t.getMessage());
        }
    }

    @Override
    public void onAdReady(@NonNull View view) {
        try {
            mListener.onAdReady(view);
        } catch (Throwable t) {
            VOpenLog.w(StringDecryptorAlt.decode(new byte[]{}, 223), "" + t.getMessage());
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 38), "" + t.getMessage());
        }
    }
}
