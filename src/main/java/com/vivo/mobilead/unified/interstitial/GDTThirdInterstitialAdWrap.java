/*
 * Wraps a UnifiedInterstitialAD behind the ThirdInterstitialAdWrap contract. Each load path
 * reports a request, records materialType and then calls loadVideoAd or loadAd. Both of those
 * destroy any earlier instance and build a new one, using the bidding constructor when a token is
 * present. A single shared interstitialADListener turns SDK callbacks into notifyExtend results,
 * interstitialListener and mediaListener events, and ReportUtil reports. Showing needs a loaded
 * instance, and closing the ad destroys it and drops the listeners, the activity and the context.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import stringguard.runtime.support.decode.impl.StringDecryptor;
import stringguard.runtime.support.decode.impl.StringDecryptorAlt;

public class GDTThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    /**
     * Holds the current SDK instance. It is replaced on every load and set to null by destroy, so
     * the show methods and the media-listener setup check it for null first.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;
    //1 图片 2 视频
    private int materialType;

    public GDTThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    /**
     * The same listener object is passed to every UnifiedInterstitialAD built in loadVideoAd and
     * loadAd, so callbacks always act on whichever instance the field currently holds.
     */
    private UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {

            // The media listener is attached only once an ad has been received. Its video start,
            // pause, completion and error events are forwarded to mediaListener, and the other
            // video callbacks are ignored.
            if (unifiedInterstitialAD != null) {
                unifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady(long l) {

                    }

                    @Override
                    public void onVideoStart() {
                        if (mediaListener != null) {
                            mediaListener.onVideoStart();
                        }

                        ReportUtil.reportThirdVideoStart(StringDecryptorAlt.decrypt(new byte[]{}, 69), "" + ParserField.MediaSource.GDT, token, reqId, puuid, 1, isBidding);
                    }

                    @Override
                    public void onVideoPause() {
                        if (mediaListener != null) {
                            mediaListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mediaListener != null) {
                            mediaListener.onVideoCompletion();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        if (mediaListener != null) {
                            // The SDK error code goes through Error.gdtCodeConvert so the caller
                            // sees client error codes, while the SDK message is passed through as
                            // is.
                            mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()), adError.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {

                    }

                    @Override
                    public void onVideoPageClose() {

                    }
                });
            }

            // Success is delivered through notifyExtend before the response report. The report
            // sends status 1 with code -10000 and an empty message, whereas onNoAD sends status 2
            // with the SDK's code and message.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT)
                    .setSuccess(true));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecryptor.decrypt(new byte[]{}, 222), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onNoAD(AdError adError) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.GDT)
                    .setError(adError.getErrorMsg())
                    .setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()))
                    .setSuccess(false));
            // Unlike the ResponseBean above, which carries the converted code, this report sends
            // the raw SDK error code.
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecryptorAlt.decrypt(new byte[]{}, 95), token, 1, materialType, 2, adError.getErrorCode(), adError.getErrorMsg(), ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }

            // Time from ad ready to exposure in milliseconds, using the inherited adReadyTime. For
            // example, ready at 1000 and exposed at 4500 gives 3500.
            long showTime = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecryptorAlt.decrypt(new byte[]{}, 27), "" + ParserField.MediaSource.GDT, token, reqId, puuid, showTime, 1, isBidding);
        }

        @Override
        public void onADClicked() {
            if (interstitialListener != null) {
                interstitialListener.onAdClick();
            }
            // Unlike the other reports, the click report passes false before isBidding.
            ReportUtil.reportThirdAdClick( StringDecryptorAlt.decrypt(new byte[]{}, 186), "" + ParserField.MediaSource.GDT, token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            // The close callback reaches the caller first. The SDK instance is then destroyed and
            // the references cleared, so any later callbacks find null listeners and do nothing.
            if (interstitialListener != null) {
                interstitialListener.onAdClose();
            }
            destroy();
            interstitialListener = null;
            mediaListener = null;
            activity = null;
            context = null;
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {
            // A render failure is reported only through notifyExtend with RENDER_ERROR. No
            // ReportUtil call is made here.
            notifyExtend(new ResponseBean()
                    .setError(StringDecryptorAlt.decrypt(new byte[]{}, 204)).setCode(ClientAdErrorCode.RENDER_ERROR)
                    .setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
        }

        @Override
        public void onVideoCached() {
            // Passes the cached-video event to the inherited dealCache.
            dealCache();
        }
    };

    @Override
    public void loadAd(int materialType) {
        // The non-bidding entry point, which passes a null token so the plain constructor is used.
        loadAdWithBid(materialType, null);
    }

    public void loadAdWithBid(int materialType, String decryptBidToken) {
        // The request is reported before branching and carries the current isBidding flag, which
        // is false unless handleBidResponse set it first.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecryptorAlt.decrypt(new byte[]{}, 194), 1, 1, 1, ParserField.MediaSource.GDT.intValue(), materialType, isBidding);

        this.materialType = materialType;
        // For example, materialType 2 leads to loadFullScreenAD with the token, and 1 leads to
        // loadAD with the token.
        if (materialType == 2) {
            loadVideoAd(decryptBidToken);
        } else {
            loadAd(decryptBidToken);
        }
    }

    //1 图片 2 视频
    @Override
    public void loadVideoAd() {
        loadVideoAd(null);
    }

    @Override
    public void loadAd() {
        loadAd(null);
    }

    public void loadVideoAd(String decryptBidToken){
        // The earlier instance is closed and destroyed before a new one takes its place in the
        // field.
        destroy();
        // A null or empty token uses the three-argument constructor. Otherwise the token is passed
        // to the five-argument constructor with null in the fourth position.
        if (TextUtils.isEmpty(decryptBidToken)) {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener);
        } else {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener, null, decryptBidToken);
        }
        // The full-screen path uses play policy 2 and the unmuted options, while loadAd uses the
        // muted options with autoplay policy 0.
        unifiedInterstitialAD.setVideoPlayPolicy(2);
        unifiedInterstitialAD.setVideoOption(getFullVideoOption());
        unifiedInterstitialAD.loadFullScreenAD();
    }

    public void loadAd(String decryptBidToken){
        destroy();
        if (TextUtils.isEmpty(decryptBidToken)) {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener);
        } else {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener, null, decryptBidToken);
        }
        unifiedInterstitialAD.setVideoOption(getVideoOption());
        unifiedInterstitialAD.loadAD();
    }

    @Override
    public void showVideoAd(Activity activity) {
        // Nothing happens if no ad is loaded or if the given activity is finishing. The field
        // activity is not consulted here.
        if (unifiedInterstitialAD != null && !activity.isFinishing()) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    @Override
    public void showAd() {
        // Unlike showVideoAd, this uses the activity held by the wrapper for both the finishing
        // check and the show call.
        if (unifiedInterstitialAD != null && !activity.isFinishing()) {
            unifiedInterstitialAD.show(activity);
        }
    }

    @Override
    public void destroy() {
        // Closes before destroying. Because the field is then nulled, a second call does nothing.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.close();
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData adItemData, long timeout) {
        // Bidding needs integration bidding info. isBidding is set before loading so the request
        // report carries it, and any exception thrown during loading is reported as GDT_NO_AD
        // instead of propagating.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                isBidding = true;
                loadAdWithBid(materialType, adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.GDT)
                        .setError(StringDecryptor.decrypt(new byte[]{}, 156))
                        .setCode(ClientAdErrorCode.GDT_NO_AD)
                        .setSuccess(false));
            }
        } else {
            // Missing ad data or missing bidding info also ends in a GDT_NO_AD failure, but with a
            // different error string.
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.GDT)
                    .setError(StringDecryptorAlt.decrypt(new byte[]{}, 160))
                    .setCode(ClientAdErrorCode.GDT_NO_AD)
                    .setSuccess(false));
        }
    }

    private VideoOption getVideoOption() {
        // Options for the interstitial path: starts muted, user control enabled, autoplay policy
        // 0.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setEnableUserControl(true)
                .setAutoPlayPolicy(0)
                .build();
        return option;
    }

    private VideoOption getFullVideoOption() {
        // Options for the full-screen path: sound on, user control enabled, autoplay policy 2, to
        // match setVideoPlayPolicy(2).
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setEnableUserControl(true)
                .setAutoPlayPolicy(2)
                .build();
        return option;
    }

}
