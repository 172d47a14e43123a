/*
 * Forwards each float-icon callback to a wrapped listener, catching any Throwable the delegate
 * throws and logging it as a warning instead of letting it reach the ad code that called it.
 */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

import textcodec.runtime.core.decode.impl.StringDecoder;
import textcodec.runtime.core.decode.impl.ByteStringDecoder;

public class SafeUnifiedVivoFloatIconAdListener implements UnifiedVivoFloatIconAdListener {
    public static final String TAG = null;
    /**
     * Not null-checked: a null delegate makes each call throw NullPointerException inside the try,
     * which is then logged like any other failure.
     */
    private UnifiedVivoFloatIconAdListener mListener;

    public SafeUnifiedVivoFloatIconAdListener(UnifiedVivoFloatIconAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable t) {
            // Appending an empty string turns a null message into the text "null" rather than
            // passing null to the logger.
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 213), t.getMessage() + "");
        }
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 228), t.getMessage() + "");
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable t) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 203), t.getMessage() + "");
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable t) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 204), t.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable t) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 4), t.getMessage() + "");
        }
    }
}
