/*
 * Loads a splash ad through KsAdSDK for the parent splash wrapper, and reports each outcome back
 * through notifyExtend as a ResponseBean tagged with the KS media source. Both entry points,
 * loadAd and handleBidResponse, end in loadAdWithBid. That method checks that the SDK holder is
 * initialised, reports the request, and hands the SDK's splash loader a scene built from the
 * numeric position ID. The load listener either adds the returned view to splashView or produces a
 * failure bean, and it reports the response in each case. The interaction listener is passed to
 * the SDK when the view is built, and it forwards show, click, skip and end events to
 * splashAdListener. The isBidding flag is set only by handleBidResponse and is carried into every
 * report.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import stringguard.stringguard.stringguard.decoder.decoder.StringDecoder;
import stringguard.stringguard.stringguard.decoder.decoder.StringDecryptorAlt;

/**
 * 快手开屏广告代理
 *
 */
public class KsThirdSplashAdWrap extends ThirdSplashAdWrap {


    public KsThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    /**
     * Bidding entry point: the item must carry bidding info. The wrapper is marked as bidding, and
     * the bid's load parameter is passed on as the bid response for the scene.
     */
    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null){
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                    .setCode(ClientAdErrorCode.KS_NO_AD).setError(StringDecryptorAlt.decode(new byte[]{},109))
                    .setSuccess(false));
            return;
        }
        // Any exception from reading the load parameter or starting the load becomes a KS_NO_AD
        // failure instead of propagating to the caller.
        try {
          // This is set before loading so that the request report, and every later response, show
          // and click report, carries the bidding flag.
          isBidding = true;
          loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        }catch (Exception e){
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                    .setCode(ClientAdErrorCode.KS_NO_AD).setError(StringDecoder.decode(new byte[]{},136))
                    .setSuccess(false));
        }

    }

    @Override
    public void loadAd() {
        // Non-bidding path: a null bid builds a scene with no bid response, and isBidding is left
        // as it was.
        loadAdWithBid(null);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void loadAdWithBid(String bid) {
        // If the SDK holder is not initialised, no request report is sent and the failure is
        // notified at once.
        if (!KSAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                    .setCode(ClientAdErrorCode.KS_NO_AD).setError(StringDecryptorAlt.decode(new byte[]{},172))
                    .setSuccess(false));
            return;
        }
        try {
            ReportUtil.reportThirdAdRequest(vivoPosID, reqId,StringDecoder.decode(new byte[]{},203), 1, 1, 1, ParserField.MediaSource.KS.intValue(),
                    1,  FPSetting.getInstance().getInt(StringDecoder.decode(new byte[]{},249),1) ,isBidding);
            // Long.parseLong throws NumberFormatException for a non-numeric position ID such as
            // "abc". The catch below turns that into a KS_NO_AD failure, but the request has
            // already been reported by then.
            long realId = Long.parseLong(vivoPosID);
            KsScene scene = new KsScene.Builder(realId).setBidResponseV2(bid).build();
            // The load result arrives later through screenAdListener, not as a return value.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, screenAdListener);
        }catch (Exception e){

            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                    .setCode(ClientAdErrorCode.KS_NO_AD).setError(StringDecryptorAlt.decode(new byte[]{},239))
                    .setSuccess(false));
        }

    }

    /**
     * Every outcome both notifies the wrapper and reports a response. Success is reported with
     * status 1, code -10000 and an empty message; failures are reported with status 2 plus an
     * error code and message.
     */
    private KsLoadManager.SplashScreenAdListener screenAdListener =
            new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // SDK error codes are mapped with kwaiCodeConvert for the bean, while the
                    // report keeps the raw code and message from the SDK.
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                            .setError(msg)
                            .setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code))
                            .setSuccess(false));
                    ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[]{},234), token, 1, 1, 2, code, msg, ParserField.MediaSource.KS, isBidding);

                }

                // Request results are ignored here; only the load and error callbacks decide the
                // outcome.
                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    if (ksSplashScreenAd == null) {
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                                .setCode(ClientAdErrorCode.KS_NO_AD).setError(StringDecoder.decode(new byte[]{},94))
                                .setSuccess(false));
                        ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[]{},172), token, 1, 1, 2, ClientAdErrorCode.KS_NO_AD, StringDecryptorAlt.decode(new byte[]{},73), ParserField.MediaSource.KS, isBidding);
                    } else {
                        try {
                            // getView registers screenAdInteractionListener, so show and click
                            // events for this ad can only arrive after the view has been built
                            // here.
                            View adView = ksSplashScreenAd
                                    .getView(activity, screenAdInteractionListener);
                            if (adView == null){
                                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                                        .setCode(ClientAdErrorCode.KS_NO_AD).setError(StringDecoder.decode(new byte[]{},108))
                                        .setSuccess(false));
                                ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[]{},27), token, 1, 1, 2, ClientAdErrorCode.KS_NO_AD, StringDecryptorAlt.decode(new byte[]{},58), ParserField.MediaSource.KS, isBidding);
                            }else {
                                // The view is added before success is notified, so the ad is
                                // already inside splashView when the success bean is delivered.
                                splashView.addView(adView);
                                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                                        .setSuccess(true));
                                ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[]{},126), token, 1, 1, 1, -10000, "", ParserField.MediaSource.KS, isBidding);
                            }

                        } catch (Exception e) {
                            // An exception thrown by getView or addView is treated the same as
                            // receiving no ad.
                            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS)
                                    .setCode(ClientAdErrorCode.KS_NO_AD).setError(StringDecoder.decode(new byte[]{},7))
                                    .setSuccess(false));
                            ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[]{},142), token, 1, 1, 2, ClientAdErrorCode.KS_NO_AD, StringDecoder.decode(new byte[]{},95), ParserField.MediaSource.KS, isBidding);
                        }

                    }
                }
            };

    /**
     * Each callback checks splashAdListener for null, so events are dropped when no listener is
     * set. Clicks and shows are still reported in that case.
     */
    private KsSplashScreenAd.SplashScreenAdInteractionListener screenAdInteractionListener =
            new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                // Show errors go straight to splashAdListener as a VivoAdError, with no
                // notifyExtend call and no report.
                @Override
                public void onAdShowError(int errorCode, String extraMsg) {
                    if (splashAdListener != null){
                        splashAdListener.onAdFailed(new VivoAdError(errorCode,extraMsg));
                    }
                }

                @Override
                public void onAdClicked()  {
                    if (splashAdListener != null){
                        splashAdListener.onAdClick();
                    }
                    ReportUtil.reportThirdAdClick(StringDecryptorAlt.decode(new byte[]{},221),String.valueOf(ParserField.MediaSource.KS),token,reqId,puuid,1,false,isBidding);
                }

                @Override
                public void onSkippedAd() {
                    if (splashAdListener != null){
                        splashAdListener.onAdSkip();
                    }
                }

                // The end of the display is passed to the listener as the time running out.
                @Override
                public void onAdShowEnd() {
                    if (splashAdListener != null){
                        splashAdListener.onAdTimeOver();
                    }
                }

                @Override
                public void onAdShowStart()  {
                    if (splashAdListener != null){
                        splashAdListener.onAdShow();
                    }
                    // Valid time is the gap between showTime and now. For example, a showTime of
                    // 1000 ms and a current time of 1800 ms give 800 ms.
                    long validTime = System.currentTimeMillis() - showTime;
                    ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{},174),String.valueOf(ParserField.MediaSource.KS),token,reqId,puuid,validTime,1,isBidding);
                }
            };

}
