/*
 * Reports an ad error to the media listener of one of four ad types: interstitial, reward video,
 * exit float or float icon. Each type has its own overload. A null listener is skipped, and the
 * error is passed on unchanged.
 */
package com.vivo.mobilead.unified.base.util;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 向媒体回调广告错误
 */
public class ErrorHelper {

    public static void interstitialError(UnifiedVivoInterstitialAdListener listener, VivoAdError error) {
        // Without a listener the error is dropped.
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public static void rewardVideoError(UnifiedVivoRewardVideoAdListener listener, VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public static void exitFloatError(UnifiedVivoExitAdListener listener, VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public static void floaticonError(UnifiedVivoFloatIconAdListener listener, VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
