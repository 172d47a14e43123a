// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsLoadManager (the SDK can't be had):
// only the members this project calls. Every load answers "no ad" through the caller's onError; it has no bidding token to give.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    /** Kuaishou's "no ad" error code. */
    private static final int NO_AD = 40003;
    private static final String NO_AD_MSG = "no ad (Kuaishou SDK stand-in)";

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public String getBidRequestTokenV2(KsScene scene) {
        return null;
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRequestResult(int adNumber);
    }
}
