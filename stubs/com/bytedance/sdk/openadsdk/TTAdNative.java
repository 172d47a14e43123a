// Stand-in for the ByteDance (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTAdNative (the SDK can't be had):
// only the members this project calls. Every load answers "no ad" through the caller's onError.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    /** Pangle's "no ad" error code. */
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad (Pangle SDK stand-in)";

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
