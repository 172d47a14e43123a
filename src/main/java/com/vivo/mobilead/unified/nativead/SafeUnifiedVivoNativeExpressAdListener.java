/*
 * Wraps a UnifiedVivoNativeExpressAdListener so that a Throwable thrown by one of its callbacks is
 * logged as a warning and does not reach the caller. Each of the five callbacks passes its
 * argument unchanged to the wrapped listener inside a try block. When that call throws, the
 * callback logs the throwable's message under its own tag.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class SafeUnifiedVivoNativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {

    public static final String TAG = null;

    /**
     * Set once by the constructor. If it is null, every forwarded call throws
     * NullPointerException, and the matching catch block turns that into a warning.
     */
    private UnifiedVivoNativeExpressAdListener mListener;


    public SafeUnifiedVivoNativeExpressAdListener(UnifiedVivoNativeExpressAdListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onAdClick(VivoNativeExpressView expressView) {
        try {
            mListener.onAdClick(expressView);
        } catch (Throwable throwable) {
            // Appending the empty string turns a null message into the text "null", so the log
            // call always gets a non-null string.
            VOpenLog.w(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 123), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView expressView) {
        try {
            mListener.onAdClose(expressView);
        } catch (Throwable throwable) {
            VOpenLog.w(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 225), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        try {
            mListener.onAdFailed(vivoAdError);
        } catch (Throwable throwable) {
            VOpenLog.w(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 111), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView expressView) {
        try {
            mListener.onAdReady(expressView);
        } catch (Throwable throwable) {
            VOpenLog.w(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 67), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView expressView) {
        try {
            mListener.onAdShow(expressView);
        } catch (Throwable throwable) {
            VOpenLog.w(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 137), throwable.getMessage() + "");
        }
    }
}
