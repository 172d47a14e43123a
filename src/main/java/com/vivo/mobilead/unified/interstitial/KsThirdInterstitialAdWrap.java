/*
 * Loads and shows a full-screen video ad from KsAdSDK as one interstitial source. Every load path,
 * whether plain, by material type, video or bidding, ends in loadAdWithBid, which checks the SDK
 * is ready, reports the request and asks the SDK's load manager. The load listener keeps the first
 * returned ad and reports success or failure through notifyExtend and a response report. The
 * interaction listener turns clicks, dismissal, video start, end and errors into interstitial and
 * media callbacks plus click and show reports. showAd and showVideoAd display the kept ad.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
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
 * 快手插屏(全屏视频)广告源
 */
public class KsThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    /**
     * Set only by a successful result. Until then it is null and showing does nothing.
     */
    private KsFullScreenVideoAd ksFullScreenVideoAd;
    /**
     * Material type of the latest request, reused by the response reports. It starts at 2 and each
     * load overwrites it.
     */
    private int materialType = 2;

    public KsThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData adItemData, long timeout) {
        // Bidding needs the integration bid info. Without it the load fails before any request is
        // made.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyLoadFailed(ClientAdErrorCode.KS_NO_AD, "ks bidding info is empty");
            return;
        }
        // Once set, the bidding flag is not cleared here, so later reports carry it.
        isBidding = true;
        loadAdWithBid(materialType, adItemData.getIntegrationBiddingInfo().getLoadParam());
    }

    @Override
    public void loadAd() {
        // A plain load asks for material type 1, while loadVideoAd asks for 2.
        loadAdWithBid(1, null);
    }

    @Override
    public void loadAd(int materialType) {
        loadAdWithBid(materialType, null);
    }

    @Override
    public void loadVideoAd() {
        loadAdWithBid(2, null);
    }

    private void loadAdWithBid(int materialType, String bid) {
        this.materialType = materialType;
        // If the SDK is not initialised, the load fails with 402130 and no request report is sent.
        if (!KSAdManagerHolder.isInit()) {
            notifyLoadFailed(402130, "ks sdk is not init");
            return;
        }
        // The request is reported before the SDK call, so a failure in building the scene still
        // follows a request report.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, getReportAdType(), 1, 1, 1,
                ParserField.MediaSource.KS.intValue(), materialType, isBidding);
        try {
            // The position id must parse as a long. Null or non-numeric text throws, and the catch
            // turns that into failure 402130. Without bidding the bid response is null.
            KsScene scene = new KsScene.Builder(Long.parseLong(adParams.getPositionId())).setBidResponseV2(bid).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, loadListener);
        } catch (Exception e) {
            notifyLoadFailed(402130, "ks load error");
        }
    }

    private void notifyLoadFailed(int code, String msg) {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                .setCode(code).setError(msg).setSuccess(false));
        // The argument after the material type is 2 here and 1 on success.
        ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, getReportAdType(), token, 1, materialType, 2,
                code, msg, ParserField.MediaSource.KS, isBidding);
    }

    private final KsLoadManager.FullScreenVideoAdListener loadListener = new KsLoadManager.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            // The SDK's error code is converted to this SDK's code before it is reported.
            notifyLoadFailed(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code), msg);
        }

        @Override
        public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
            // Only the first ad is used. An empty list, or a null first entry, fails as KS_NO_AD.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                notifyLoadFailed(ClientAdErrorCode.KS_NO_AD, "ks returned no ad");
                return;
            }
            ksFullScreenVideoAd = list.get(0);
            // The interaction listener is attached before success is announced, so a show that
            // follows is already covered.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setSuccess(true));
            // A success report carries -10000 and an empty message as its code and text.
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, getReportAdType(), token, 1, materialType, 1,
                    -10000, "", ParserField.MediaSource.KS, isBidding);
        }
    };

    private final KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener =
            new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interstitialListener != null) {
                        interstitialListener.onAdClick();
                    }
                    // The click report is sent whether or not an interstitial listener is set.
                    ReportUtil.reportThirdAdClick(getReportAdType(), String.valueOf(ParserField.MediaSource.KS), token,
                            reqId, puuid, 1, false, isBidding);
                }

                @Override
                public void onPageDismiss() {
                    if (interstitialListener != null) {
                        interstitialListener.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (mediaListener != null) {
                        // Only the media listener hears about play errors, with the converted
                        // code; the interstitial listener is not told.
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
                    // Video start counts as the ad's show. Both listeners hear it, and the show
                    // report carries the milliseconds since adReadyTime.
                    if (interstitialListener != null) {
                        interstitialListener.onAdShow();
                    }
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                    ReportUtil.reportThirdAdShow(getReportAdType(), String.valueOf(ParserField.MediaSource.KS), token,
                            reqId, puuid, System.currentTimeMillis() - adReadyTime, 1, isBidding);
                }
            };

    @Override
    public void showAd() {
        // Uses the activity this wrap was built with.
        showVideoAd(activity);
    }

    @Override
    public void showVideoAd(Activity activity) {
        // Does nothing when no ad is loaded, or when the activity is null or finishing.
        if (ksFullScreenVideoAd != null && activity != null && !activity.isFinishing()) {
            ksFullScreenVideoAd.showFullScreenVideoAd(activity, null);
        }
    }
}
