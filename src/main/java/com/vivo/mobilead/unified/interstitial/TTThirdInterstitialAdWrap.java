/*
 * Serves interstitial ads through the TT full-screen video API. loadAd, loadVideoAd and
 * handleBidResponse all reach loadAdWithBid, which reports the request and then builds a video
 * slot or a fixed-size slot based on the material type. On a successful load, the returned ad is
 * stored and an interaction listener is attached, and every load result goes to notifyExtend as a
 * ResponseBean. showAd and showVideoAd do nothing until a load has stored an ad. The attached
 * listener relays show, click and close to interstitialListener and video completion to
 * mediaListener, reporting show and click along the way.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class TTThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    private TTAdNative ttAdNative;
    /**
     * Recorded by loadAdWithBid and later read by the response reports; a value of 2 selects the
     * video slot.
     */
    private int materialType;
    /**
     * Null until a load callback succeeds; both show methods check it and do nothing while it is
     * null.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;

    public TTThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    /**
     * Called right after each successful load, once the field has been assigned; with no ad stored
     * it returns without attaching anything.
     */
    private void setFullScreenVideoAdInteractionListener() {
        if (null == ttFullScreenVideoAd) {
            return;
        }

        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (null != interstitialListener) {
                    interstitialListener.onAdShow();
                }
                // Time from ready to display, using the inherited adReadyTime; for example, ready
                // at 1000 ms and shown at 3500 ms gives 2500.
                long showTime = System.currentTimeMillis() - adReadyTime;
                ReportUtil.reportThirdAdShow(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 100), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, showTime, 1, isBidding);
                ReportUtil.reportThirdVideoStart(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 84), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, isBidding);
            }

            @Override
            public void onAdVideoBarClick() {
                if (null != interstitialListener) {
                    interstitialListener.onAdClick();
                }
                ReportUtil.reportThirdAdClick(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 106), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1, false, isBidding);

            }

            // Close is only relayed to the listener; unlike show and click, nothing is reported.
            @Override
            public void onAdClose() {
                if (null != interstitialListener) {
                    interstitialListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                // Reads the field once into a local so that the null check and the call both use
                // the same reference, even if destroy clears the field in between.
                MediaListener mediaListener = TTThirdInterstitialAdWrap.this.mediaListener;
                if (null != mediaListener) {
                    mediaListener.onVideoCompletion();
                }

            }

            // A skipped video triggers no callback and no report.
            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * After the parent cleanup, the listeners, activity and context are cleared, so later TT
     * callbacks skip the null listeners and a new load fails its activity check.
     */
    @Override
    public void destroy() {
        super.destroy();
        interstitialListener = null;
        mediaListener = null;
        activity = null;
        context = null;
    }

    /**
     * Bidding is used only when the item and its integration bidding info both exist. isBidding is
     * set before loading so that the request and response reports carry it. Both a missing bid and
     * any Exception thrown during the load are reported as a TT_NO_AD failure.
     */
    @Override
    public void handleBidResponse(int materialType, ADItemData adItemData, long timeout) {


        if (null != adItemData && null != adItemData.getIntegrationBiddingInfo()) {
            try {
                isBidding = true;
                loadAdWithBid(materialType, adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setError(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 235)).setCode(ClientAdErrorCode.TT_NO_AD).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT)
                    .setError(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 15)).setCode(ClientAdErrorCode.TT_NO_AD).setSuccess(false));
        }
    }

    @Override
    public void loadAd(int materialType) {

        // Without a bid, a null load parameter is passed, so the slot is built with a null bid
        // value.
        loadAdWithBid(materialType, null);
    }

    public void loadAdWithBid(int materialType, String loadParam){

        // The request is reported first, using the argument, before the material type is stored.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 106), 1, 1, 1, ParserField.MediaSource.TT.intValue(), materialType, isBidding);

        this.materialType = materialType;
        // 2 takes the video path, which sets the orientation; any other value takes the fixed-size
        // path.
        if(this.materialType == 2){
            loadVideoAd(loadParam);
        } else {
            loadAd(loadParam);
        }
    }

    @Override
    public void loadVideoAd() {
        loadVideoAd(null);
    }

    @Override
    public void showAd() {
        if (null != ttFullScreenVideoAd && !activity.isFinishing()) {
            ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (null != activity && null != ttFullScreenVideoAd) {
            ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void loadAd() {
       loadAd(null);
    }

    public void loadVideoAd(String bidParam) {
        // The TT SDK must be initialised and the activity alive and not finishing; otherwise the
        // method reports code 402114 and returns without any network request.
        if (!TTAdManagerHolder.isInit() || null == activity || activity.isFinishing()) {
            notifyExtend(new ResponseBean().setError(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 127))
                    .setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // The native instance is kept in a field here, whereas loadAd(String) uses a temporary
        // one.
        ttAdNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                // 2 is landscape; otherwise portrait
                .setOrientation(DensityUtils.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1)
                .withBid(bidParam)
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setError(msg).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setSuccess(false));
                // The raw TT code and message go to the report, while notifyExtend above receives
                // the converted code.
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 236), token, 1, materialType, 2, code, msg, ParserField.MediaSource.TT, isBidding);
            }


            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The ad must be stored before attaching the listener, because
                // setFullScreenVideoAdInteractionListener reads this field and returns early if it
                // is null.
                TTThirdInterstitialAdWrap.this.ttFullScreenVideoAd = ttFullScreenVideoAd;
                setFullScreenVideoAdInteractionListener();
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setSuccess(true));
                // A success is reported with status 1, code -10000 and an empty message, compared
                // with status 2 and the real code on error.
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 2), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Only the variant that receives the ad triggers cache handling; the no-argument
                // cached callback does nothing.
                TTThirdInterstitialAdWrap.this.dealCache();

            }
        });
    }

    /**
     * Follows the same flow as the video load, but the slot asks for one ad with an express size
     * of 260 by 0 and an image size of 750 by 750 and sets no orientation. A failed precondition
     * is reported as TT_NO_INIT instead of 402114.
     */
    public void loadAd(String bidParam) {
            if (!TTAdManagerHolder.isInit() || null == activity || activity.isFinishing()) {
                notifyExtend(new ResponseBean().setError(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 29))
                        .setCode(ClientAdErrorCode.TT_NO_INIT).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                return;
            }

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParams.getPositionId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(260, 0)
                    .setImageAcceptedSize(750, 750)
                    .withBid(bidParam)
                    .build();

            // The native instance made here is not kept, so the ttAdNative field stays unchanged
            // by this path.
            TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.TT)
                            .setError(msg).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setSuccess(false));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 208), token, 1, materialType, 2, code, msg, ParserField.MediaSource.TT, isBidding);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // Same order as the video path: store the ad first, then attach the listener,
                    // then report success.
                    TTThirdInterstitialAdWrap.this.ttFullScreenVideoAd = ttFullScreenVideoAd;
                    setFullScreenVideoAdInteractionListener();
                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.TT)
                            .setSuccess(true));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 153), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
                }

                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // As in the video path, cache handling runs only for the variant of the
                    // callback that carries the ad.
                    TTThirdInterstitialAdWrap.this.dealCache();
                }
            });

    }


}
