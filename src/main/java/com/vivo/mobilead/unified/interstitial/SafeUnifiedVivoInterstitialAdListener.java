/*
 * Wraps another interstitial ad listener so that anything its callbacks throw is caught and logged
 * as a warning instead of reaching the code that fired the event. Each of the five callbacks
 * forwards to the held listener inside its own try/catch on Throwable, so one failing callback
 * does not affect later ones.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

/**
 * 防止使用者抛出异常
 *
 */
public class SafeUnifiedVivoInterstitialAdListener implements UnifiedVivoInterstitialAdListener {

    public static final String TAG = null;

    /**
     * Set once by the constructor and never replaced; if it is null, each forward throws
     * NullPointerException, which the same catch absorbs and logs.
     */
    private UnifiedVivoInterstitialAdListener mListener;

    public SafeUnifiedVivoInterstitialAdListener(UnifiedVivoInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable e) {
            // Appending "" makes a null exception message reach the log as the text "null" rather
            // than as a null argument.
            VOpenLog.w(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 156), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 78), e.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        try {
            mListener.onAdFailed(vivoAdError);
        } catch (Throwable e) {
            VOpenLog.w(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 159), e.getMessage() + "");
        }
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable e) {
            VOpenLog.w(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 219), e.getMessage() + "");
        }

    }

    @Override
    public void onAdShow() {

        try {
            mListener.onAdShow();
        } catch (Throwable e) {
            VOpenLog.w(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 229), e.getMessage() + "");
        }
    }
}
