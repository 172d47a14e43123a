/*
 * Runs the KS SDK channel of a union reward video load. loadAd asks KsAdSDK with no bid, and
 * handleBidResponse passes the bidding server's load param as the bid. Both go through
 * loadAdWithBid. Every failure and every success goes to the union through notifyExtend and also
 * to the third-party response report. After a successful load, interactionListener turns the SDK's
 * playback events into the app's reward and media callbacks. It also clears the playing flag in
 * RequestLimit that showAd sets.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

/**
 * 快手激励视频广告源
 */
public class KsThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {

    /**
     * Holds the ad from onRewardVideoResult. showAd does nothing while it is null.
     */
    private KsRewardVideoAd ksRewardVideoAd;

    public KsThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        // A missing bidding info fails before isBidding is set, so that failure report is marked
        // as not a bidding load.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyLoadFailed(ClientAdErrorCode.KS_NO_AD, "ks bidding info is empty");
            return;
        }
        isBidding = true;
        loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
    }

    @Override
    public void loadAd() {
        // A null bid asks the KS SDK for an ad the usual way, without a bidding response.
        loadAdWithBid(null);
    }

    private void loadAdWithBid(String bid) {
        // The SDK must be set up first. If not, the load fails with the same code a no-ad answer
        // would use.
        if (!KSAdManagerHolder.isInit()) {
            notifyLoadFailed(ClientAdErrorCode.KS_NO_AD, "ks sdk is not init");
            return;
        }
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, getReportAdType(), 1, 1, 1,
                ParserField.MediaSource.KS.intValue(), 2, isBidding);
        try {
            // A position id that is not a number makes Long.parseLong throw; the catch turns that,
            // or any error from starting the load, into a failure.
            KsScene scene = new KsScene.Builder(Long.parseLong(adParams.getPositionId())).setBidResponseV2(bid).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, loadListener);
        } catch (Exception e) {
            notifyLoadFailed(ClientAdErrorCode.KS_NO_AD, "ks load error");
        }
    }

    /**
     * Each failure is reported twice: once to the union through notifyExtend, and once in the
     * response report, with the same code and message.
     */
    private void notifyLoadFailed(int code, String msg) {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                .setCode(code).setError(msg).setSuccess(false));
        ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, getReportAdType(), token, 1, 2, 2,
                code, msg, ParserField.MediaSource.KS, isBidding);
    }

    private final KsLoadManager.RewardVideoAdListener loadListener = new KsLoadManager.RewardVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            // KS error codes are mapped to this SDK's codes before they reach the union.
            notifyLoadFailed(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code), msg);
        }

        @Override
        public void onRequestResult(int adNumber) {
        }

        @Override
        public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            // Only the first ad of the list is kept.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                notifyLoadFailed(ClientAdErrorCode.KS_NO_AD, "ks returned no ad");
                return;
            }
            ksRewardVideoAd = list.get(0);
            // The interaction listener is attached before success is reported, so the ad already
            // forwards events if it is shown right after.
            ksRewardVideoAd.setRewardAdInteractionListener(interactionListener);
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setSuccess(true));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, getReportAdType(), token, 1, 2, 1,
                    -10000, "", ParserField.MediaSource.KS, isBidding);
        }
    };

    private final KsRewardVideoAd.RewardAdInteractionListener interactionListener =
            new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                    ReportUtil.reportThirdAdClick(getReportAdType(), String.valueOf(ParserField.MediaSource.KS), token,
                            reqId, puuid, 1, false, isBidding);
                }

                @Override
                public void onPageDismiss() {
                    // Clears the flag that showAd set, so the next reward video can be shown.
                    RequestLimit.from().setPlaying(false);
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(
                                com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code), "ks video play error"));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (mediaListener != null) {
                        mediaListener.onVideoCompletion();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdShow();
                    }
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                    // The last value is how long the ad waited between ready and play. For
                    // example, if it became ready at 1000 ms and starts at 4000 ms, the report
                    // gets 3000.
                    ReportUtil.reportThirdAdShow(getReportAdType(), String.valueOf(ParserField.MediaSource.KS), token,
                            reqId, puuid, System.currentTimeMillis() - adReadyTime, 1, isBidding);
                }

                @Override
                public void onRewardVerify() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardVerify();
                    }
                }
            };

    @Override
    public void showAd(Activity activity) {
        // Showing needs a loaded ad and a live activity, and no reward video may be playing
        // already. The flag is set before the SDK call, so a second call that comes too soon is
        // refused.
        if (ksRewardVideoAd != null && activity != null && !activity.isFinishing() && !RequestLimit.from().isPlaying()) {
            RequestLimit.from().setPlaying(true);
            ksRewardVideoAd.showRewardVideoAd(activity, null);
        }
    }
}
