/*
 * Wraps another NativeAdListener and forwards each of its four callbacks inside a try block. Any
 * Throwable thrown by the wrapped listener is logged as a warning with its message and does not
 * reach the caller.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

import guard.guard.guard.text.text.StringCipher;
import guard.guard.guard.text.text.StringDecoder;

public class SafeNativeAdListener implements NativeAdListener {
    public static final String TAG = null;
    /**
     * The wrapped listener. If it is null, each forwarding call throws a NullPointerException,
     * which is caught and logged like any other failure.
     */
    private NativeAdListener mListener;

    public SafeNativeAdListener(NativeAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        try {
            this.mListener.onADLoaded(list);
        } catch (Throwable e) {
            // Prefixing the message with an empty string turns a null message into the text
            // "null", so the logger never receives null.
            VOpenLog.w(StringCipher.decode(new byte[]{}, 153), "" + e.getMessage());
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        try {
            this.mListener.onAdShow(nativeResponse);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 121), "" + e.getMessage());
        }
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        try {
            this.mListener.onClick(nativeResponse);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 86), "" + e.getMessage());
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            this.mListener.onNoAD(adError);
        } catch (Throwable e) {
            VOpenLog.w(StringCipher.decode(new byte[]{}, 229), "" + e.getMessage());
        }
    }
}
