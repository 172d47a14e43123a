/*
 * Loads one express feed ad through KsAdSDK and exposes it through the ThirdNativeExpressAdWrap
 * contract. Both loadAd and handleBidResponse lead to loadAdWithBid; the bidding path adds a bid
 * response to the KsScene it builds. Every outcome becomes a ResponseBean passed to notifyExtend,
 * and request and response reports go through ReportUtil. A successful load keeps the first ad in
 * mKsFeedAd; updateView must run after that to set video playback, attach the interaction listener
 * and build mNativeExpressView. The listener passes click, show and dislike events to mAdListener
 * and reports clicks and shows.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.base.view.nativeexpress.KsNativeExpressView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

import strdecode.core.runtime.codec.impl.StringDecoder;
import strdecode.core.runtime.codec.impl.StringDecryptorAlt;

public class KsThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    /**
     * First ad from a successful load that had a feed view; it stays null until then, and
     * updateView does nothing while it is null.
     */
    private KsFeedAd mKsFeedAd;

    public KsThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        // The bidding path needs integration bidding info; without it a KS_NO_AD failure is
        // notified and no request is sent.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so the request, response, click and show reports made later
                // carry the bidding flag; nothing in this class sets it back to false.
                mIsBidding = true;
                loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                ResponseBean bean = new ResponseBean()
                        .setError(StringDecoder.decode(new byte[]{}, 113))
                        .setCode(ClientAdErrorCode.KS_NO_AD)
                        .setSuccess(false)
                        .setMediaSource(ParserField.MediaSource.KS);
                notifyExtend(bean);
            }
        } else {
            ResponseBean bean = new ResponseBean()
                    .setError(StringDecoder.decode(new byte[]{}, 213))
                    .setCode(ClientAdErrorCode.KS_NO_AD)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.KS);
            notifyExtend(bean);
        }
    }

    @Override
    public void loadAd() {
        // A null bid param makes loadAdWithBid skip setBidResponseV2, so this is a plain
        // non-bidding request.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidParam) {
        // All preconditions must hold: SDK initialised, context and params present, and a
        // non-empty position id. Otherwise a failure is notified at once, with no request and no
        // report.
        if (KSAdManagerHolder.isInit() && mContext != null && mAdParams != null && !TextUtils.isEmpty(mAdParams.getPositionId())) {
            try {
                // The position id must be numeric. For example, "abc" throws
                // NumberFormatException, which the catch below turns into a KS_NO_AD failure.
                long posId = Long.parseLong(mAdParams.getPositionId());
                KsScene.Builder builder = new KsScene.Builder(posId);
                if (!TextUtils.isEmpty(bidParam)) {
                    builder.setBidResponseV2(bidParam);
                }
                KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        // The SDK code is converted with kwaiCodeConvert for the ResponseBean,
                        // while the raw code and message go into the report.
                        ResponseBean bean = new ResponseBean()
                                .setMediaSource(ParserField.MediaSource.KS)
                                .setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code))
                                .setError(msg)
                                .setSuccess(false);
                        notifyExtend(bean);
                        ReportUtil.reportThirdAdResponse(
                                mReport.posId,
                                mReport.reqId,
                                StringDecryptorAlt.decode(new byte[]{}, 99),
                                mReport.token,
                                0, 1, 2,
                                code, msg, ParserField.MediaSource.KS, mIsBidding);
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        // Success needs a non-empty list whose first ad is non-null and gives a
                        // feed view right now. Any later ads are ignored, and a null or empty list
                        // takes the KS_NO_AD branch.
                        if (list != null && list.size() > 0 && list.get(0) != null && list.get(0).getFeedView(mContext) != null) {
                            mKsFeedAd = list.get(0);
                            ResponseBean bean = new ResponseBean()
                                    .setMediaSource(ParserField.MediaSource.KS)
                                    .setSuccess(true);
                            notifyExtend(bean);
                            ReportUtil.reportThirdAdResponse(
                                    mReport.posId,
                                    mReport.reqId,
                                    StringDecryptorAlt.decode(new byte[]{}, 77),
                                    mReport.token,
                                    0, 1, 1,
                                    -10000, "", ParserField.MediaSource.KS, mIsBidding);
                        } else {
                            // The failure is notified through notifyExtend and also reported,
                            // unlike the precondition failures above, which are only notified.
                            ResponseBean bean = new ResponseBean()
                                    .setMediaSource(ParserField.MediaSource.KS)
                                    .setCode(ClientAdErrorCode.KS_NO_AD)
                                    .setError(StringDecoder.decode(new byte[]{}, 138))
                                    .setSuccess(false);
                            notifyExtend(bean);
                            ReportUtil.reportThirdAdResponse(
                                    mReport.posId,
                                    mReport.reqId,
                                    StringDecoder.decode(new byte[]{}, 146),
                                    mReport.token,
                                    0, 1, 2,
                                    ClientAdErrorCode.KS_NO_AD, StringDecryptorAlt.decode(new byte[]{}, 130), ParserField.MediaSource.KS, mIsBidding);
                        }
                    }
                });
                // The request is reported only after loadConfigFeedAd returns without throwing. If
                // the parse or the load call throws, the catch skips this report.
                ReportUtil.reportThirdAdRequest(
                        mReport.posId,
                        mReport.reqId,
                        StringDecoder.decode(new byte[]{}, 199),
                        1, 0, 1,
                        ParserField.MediaSource.KS.intValue(), 1, mIsBidding);
            } catch (Exception e) {
                // Covers the position-id parse, the scene build and the load call; callback
                // failures are handled in onError instead.
                ResponseBean bean = new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.KS)
                        .setCode(ClientAdErrorCode.KS_NO_AD)
                        .setError(StringDecryptorAlt.decode(new byte[]{}, 88))
                        .setSuccess(false);
                notifyExtend(bean);
            }
        } else {
            ResponseBean bean = new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setCode(ClientAdErrorCode.KS_NO_AD)
                    .setError(StringDecryptorAlt.decode(new byte[]{}, 250))
                    .setSuccess(false);
            notifyExtend(bean);
        }
    }

    @Override
    public void updateView() {
        // Called before a successful load, this leaves mNativeExpressView unset, so the listener
        // callbacks below skip mAdListener.
        if (mKsFeedAd != null) {
            View feedView = mKsFeedAd.getFeedView(mContext);
            if (feedView != null) {
                // Example: policy 0 auto-plays only when the network type is NET_WIFI, policy 1
                // always auto-plays, and any other value, such as 2, never does.
                int videoPolicy = mAdParams.getVideoPolicy();
                boolean isAutoPlay;
                if (videoPolicy == 0) {
                    // policy 0: auto-play depends on the current network type
                    isAutoPlay = NetUtils.getNetType(mContext) == NetUtils.NET_WIFI;
                } else {
                    isAutoPlay = videoPolicy == 1;
                }
                // Sound is always turned off; only auto-play depends on the policy.
                KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false) // 控制是否静音
                        .dataFlowAutoStart(isAutoPlay) //控制是否开启自动播放
                        .build();
                mKsFeedAd.setVideoPlayConfig(playConfig);
                // The listener is attached before mNativeExpressView is assigned; the callbacks
                // check for null, so an early event is still reported but not passed on.
                mKsFeedAd.setAdInteractionListener(adInteractionListener);
                // The wrapper view holds the SDK feed view, which is the same view the success
                // check in onFeedAdLoad looked for.
                mNativeExpressView = new KsNativeExpressView(mContext, feedView);
            }
        }
    }

    /**
     * Translates SDK interaction events into mAdListener callbacks and third-party reports; the
     * two download-tips dialog events are ignored.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onAdClicked() {
            // The click is forwarded only when both a listener and a view exist, but the report
            // below is sent in every case.
            if (mAdListener != null && mNativeExpressView != null) {
                mAdListener.onAdClick(mNativeExpressView);
            }

            ReportUtil.reportThirdAdClick(
                    StringDecoder.decode(new byte[]{}, 223),
                    String.valueOf(ParserField.MediaSource.KS),
                    mReport.token,
                    mReport.reqId,
                    mReport.posId,
                    0, false, mIsBidding);
        }

        @Override
        public void onAdShow() {
            if (mAdListener != null && mNativeExpressView != null) {
                mAdListener.onAdShow(mNativeExpressView);
            }

            // Milliseconds from mAdReadyTime to this show event; for example, ready at 1000 and
            // shown at 1450 gives 450.
            long displayDelay = System.currentTimeMillis() - mAdReadyTime;
            ReportUtil.reportThirdAdShow(
                    StringDecryptorAlt.decode(new byte[]{}, 169),
                    String.valueOf(ParserField.MediaSource.KS),
                    mReport.token,
                    mReport.reqId,
                    mReport.posId,
                    displayDelay,
                    0,
                    mIsBidding);
        }

        @Override
        public void onDislikeClicked() {
            // A dislike is passed on as a close, and no report is sent for it.
            if (mAdListener != null) {
                mAdListener.onAdClose(mNativeExpressView);
            }
        }
    };
}
