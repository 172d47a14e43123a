/*
 * Adapts the TT SDK's reward video ad to the ThirdRewardVideoAdWrap contract. The constructor
 * prepares one AdSlot builder sized to the screen. Both handleBidResponse and loadAd lead into
 * loadAdWithBid, which checks that the SDK is initialised, optionally attaches a bid parameter,
 * reports the request and asks the SDK to load. Each load outcome goes out through notifyExtend as
 * a ResponseBean and is also reported. A loaded ad is kept in ttRewardVideoAd with the interaction
 * listener attached. showAd plays it only when the shared RequestLimit flag says nothing is
 * playing, and the listener forwards playback events to the reward and media listeners.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import stringcodec.stringcodec.stringcodec.decode.decode.StringDecoder;
import stringcodec.stringcodec.stringcodec.decode.decode.TextDecoder;

public class TTThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {

    private static final String TAG = null;

    /**
     * Built once per instance and changed in place by loadAdWithBid, so a bid parameter set by one
     * load stays on the builder for any later load of the same instance.
     */
    private AdSlot.Builder builder;

    /**
     * Set only after a successful load and cleared on close or video error, so showAd does nothing
     * after either of those until another load succeeds.
     */
    private TTRewardVideoAd ttRewardVideoAd;


    public TTThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);


        // The full screen size in pixels becomes the accepted image size; a 1080 by 2340 display
        // asks for 1080x2340 creatives.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        builder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(DensityUtils.getOrientation(context));

    }



    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        // Without bidding info there is no load parameter, so a TT_NO_AD failure goes to the
        // extend callback and no SDK request is made.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT)
                    .setCode(ClientAdErrorCode.TT_NO_AD)
                    .setError(TextDecoder.decode(new byte[]{}, 211))
                    .setSuccess(false));
            return;
        }
        try {
            // Set before loading so every request, response, show and click report from this
            // instance carries the bidding flag; any exception thrown while starting the load
            // becomes a TT_NO_AD failure instead of escaping.
            isBidding = true;

            loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            notifyExtend(
                    new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.TT)
                            .setCode(ClientAdErrorCode.TT_NO_AD)
                            .setError(TextDecoder.decode(new byte[]{}, 59))
                            .setSuccess(false));
        }
    }



    @Override
    public void loadAd() {
        // Non-bid path: a null parameter leaves the builder without a bid.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String loadParam) {
        // Fails fast if the SDK manager is not initialised; no request report is sent in that
        // case.
        if (!TTAdManagerHolder.isInit()) {

            notifyExtend(new ResponseBean()
                    .setError(StringDecoder.decode(new byte[]{}, 73))
                    .setCode(ClientAdErrorCode.TT_NO_AD)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // Null or empty means a plain load, so withBid is applied only for a real bid parameter.
        if (!TextUtils.isEmpty(loadParam)) {
            builder.withBid(loadParam);
        }

        // Reported before the SDK call, so a request record exists even when the load later fails.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, TextDecoder.decode(new byte[]{}, 1), 1, 1, 1,
                ParserField.MediaSource.TT.intValue(), 2,isBidding);



        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(context);
        ttAdNative.loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                // The SDK's own error code is converted with ttCodeConvert for the callback, while
                // the raw code and message go into the response report.
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setShowPriority(null)
                        .setSuccess(false)
                        .setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code))
                        .setError(message));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, TextDecoder.decode(new byte[]{}, 69), token, 1, 2, 2, code, message, ParserField.MediaSource.TT,isBidding);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A null ad in the load callback is treated as no fill, the same as an error.
                if (ad == null) {

                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.TT)
                            .setShowPriority(null)
                            .setSuccess(false)
                            .setCode(ClientAdErrorCode.TT_NO_AD)
                            .setError(TextDecoder.decode(new byte[]{}, 255)));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, TextDecoder.decode(new byte[]{}, 51), token, 1, 2, 2, ClientAdErrorCode.TT_NO_AD, TextDecoder.decode(new byte[]{}, 20), ParserField.MediaSource.TT,isBidding);
                    return;
                }
                // The listener is attached before the ad is stored and success is announced, so
                // events from a later show reach this wrapper.
                ad.setRewardAdInteractionListener(rewardAdInteractionListener);
                ttRewardVideoAd = ad;
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setShowPriority(null).setSuccess(true));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, TextDecoder.decode(new byte[]{}, 32), token, 1, 2, 1, -10000, "", ParserField.MediaSource.TT,isBidding);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Only the overload that receives the ad triggers dealCache; the no-argument
                // overload below does nothing.
                dealCache();
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }


    @Override
    public void showAd(Activity activity) {
        // A missing or finishing activity, or no loaded ad, makes the call a silent no-op.
        if (activity == null || activity.isFinishing() || ttRewardVideoAd == null) {
            return;
        }
        // RequestLimit.from() holds one shared playing flag, so only one reward video plays at a
        // time; a call made while another is playing is dropped without a callback. The flag is
        // cleared in onAdClose, or by UnionRewardVideoAdWrap if showAd throws.
        if (!RequestLimit.from().isPlaying()) {
            RequestLimit.from().setPlaying(true);
            ttRewardVideoAd.showRewardVideoAd(activity);
        }
    }



    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
            MediaListener mediaListener = TTThirdRewardVideoAdWrap.this.mediaListener;
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Time from adReadyTime to the first show; an ad marked ready at 1000 ms and shown at
            // 4500 ms reports 3500.
            long reportFirstRunTime = System.currentTimeMillis() - TTThirdRewardVideoAdWrap.this.adReadyTime;
            ReportUtil.reportThirdAdShow(TextDecoder.decode(new byte[]{}, 158), "" + ParserField.MediaSource.TT, TTThirdRewardVideoAdWrap.this.token, TTThirdRewardVideoAdWrap.this.reqId,
                    TTThirdRewardVideoAdWrap.this.puuid, reportFirstRunTime, 1,isBidding);
            ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 133), "" + ParserField.MediaSource.TT, TTThirdRewardVideoAdWrap.this.token, TTThirdRewardVideoAdWrap.this.reqId,
                    TTThirdRewardVideoAdWrap.this.puuid,isBidding);
        }

        @Override
        public void onAdVideoBarClick() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(TextDecoder.decode(new byte[]{}, 213), "" + ParserField.MediaSource.TT, TTThirdRewardVideoAdWrap.this.token, TTThirdRewardVideoAdWrap.this.reqId,
                    TTThirdRewardVideoAdWrap.this.puuid, 1, false,isBidding);
        }

        @Override
        public void onAdClose() {
            // The playing flag is cleared before the listener runs, so the next showAd is allowed
            // even if the listener throws.
            RequestLimit.from().setPlaying(false);
            UnifiedVivoRewardVideoAdListener rewardVideoAdListener = TTThirdRewardVideoAdWrap.this.rewardVideoAdListener;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
            // Dropping the ad means this instance cannot show again without a new load.
            ttRewardVideoAd = null;
        }

        @Override
        public void onVideoComplete() {
            MediaListener mediaListener = TTThirdRewardVideoAdWrap.this.mediaListener;
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError() {
            MediaListener mediaListener = TTThirdRewardVideoAdWrap.this.mediaListener;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ClientAdErrorCode.TT_VIDEO_ERROR, StringDecoder.decode(new byte[]{}, 127)));
            }
            // The playing flag is not cleared here; only onAdClose and UnionRewardVideoAdWrap's
            // exception path reset it.
            ttRewardVideoAd = null;
        }

        @Override
        public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
            UnifiedVivoRewardVideoAdListener rewardVideoAdListener = TTThirdRewardVideoAdWrap.this.rewardVideoAdListener;
            // The reward is forwarded only when verify is true; amount, name, code and msg are not
            // passed on.
            if (verify && rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
        }


        @Override
        public void onSkippedVideo() {

        }
    };
}
