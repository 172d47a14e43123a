/*
 * Loads a splash ad through the TT SDK and turns every outcome into a ResponseBean for the extend
 * callback. Both entry points, loadAd and handleBidResponse, end in loadAdWithBid, which checks
 * that TTAdManagerHolder is initialised, reports the request, builds an AdSlot and hands
 * mSplashListener to loadSplashAd. On a loaded ad, mSplashListener attaches adInteractionListener
 * and puts the TT view inside the inherited splashView. adInteractionListener forwards click,
 * show, skip and countdown-end events to splashAdListener and reports clicks and shows, measuring
 * show delay from showTime.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import protect.runtime.strings.decode.util.StringDecryptor;
import protect.runtime.strings.decode.util.StringDecryptorAlt;

/**
 * 融合开屏 穿山甲开屏
 */
public class TTThirdSplashAdWrap extends ThirdSplashAdWrap {

    // 广告请求监听器
    private TTAdNative.SplashAdListener mSplashListener = new TTAdNative.SplashAdListener() {

        // 请求失败回调
        @Override
        public void onError(int code, String msg) {
            // The TT error code is converted to a client code for the callback, while the report
            // below gets the raw TT code and message.
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT)
                    .setError(msg)
                    .setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code))
                    .setSuccess(false));
            // Unlike the success report, this passes 2 instead of 1 in the sixth argument, plus
            // the SDK's own code and message.
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                    StringDecryptorAlt.decrypt(new byte[]{},17),
                    token, 1, 1, 2, code, msg, ParserField.MediaSource.TT, isBidding);
        }

        // 物料加载成功回调
        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // A null ad is handled like an SDK error, but with the client code TT_NO_AD, since the
            // SDK supplied no code.
            if (ttSplashAd == null) {
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setCode(ClientAdErrorCode.TT_NO_AD)
                        .setError(StringDecryptor.decrypt(new byte[]{},129))
                        .setSuccess(false));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId
                        , StringDecryptorAlt.decrypt(new byte[]{},110), token, 1, 1, 2, ClientAdErrorCode.TT_NO_AD, StringDecryptor.decrypt(new byte[]{},66),
                        ParserField.MediaSource.TT, isBidding);

            } else {
                // Interaction events from this ad now go to adInteractionListener, which passes
                // them on to splashAdListener.
                ttSplashAd.setSplashInteractionListener(adInteractionListener);
                // If splashView is null, the TT view is not attached, and notifyAdReady later
                // reports a failure instead of ready.
                if (null != splashView) {
                    splashView.addView(ttSplashAd.getSplashView());
                }
                // Success goes only to extendCallback; handing splashView to splashAdListener is
                // left to notifyAdReady, which this class never calls.
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setSuccess(true));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId
                        , StringDecryptorAlt.decrypt(new byte[]{},143), token, 1, 1, 1, -10000, ""
                        , ParserField.MediaSource.TT, isBidding);
            }

        }

        // The SDK timing out is reported with client code TT_TIMEOUT and a fixed message, since no
        // SDK code is given.
        @Override
        public void onTimeout() {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT)
                    .setCode(ClientAdErrorCode.TT_TIMEOUT)
                    .setError(StringDecryptorAlt.decrypt(new byte[]{},146))
                    .setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId
                    , StringDecryptorAlt.decrypt(new byte[]{},213), token, 1, 1, 2, ClientAdErrorCode.TT_TIMEOUT, StringDecryptorAlt.decrypt(new byte[]{},176),
                    ParserField.MediaSource.TT, isBidding);
        }
    };

    /**
     * mSplashListener refers to this field even though it is declared first. That works because
     * the reference is only read inside onSplashAdLoad, after construction has set both fields.
     */
    private TTSplashAd.AdInteractionListener adInteractionListener = new TTSplashAd.AdInteractionListener() {

        // 广告点击监听器
        @Override
        public void onAdClicked(View view, int type) {
            // splashAdListener may be unset, so every forward is guarded.
            if (null != splashAdListener) {
                splashAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringDecryptor.decrypt(new byte[]{},206),
                    String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1, false, isBidding);
        }

        // 广告展示监听器
        @Override
        public void onAdShow(View view, int type) {
            if (null != splashAdListener) {
                splashAdListener.onAdShow();
            }
            // showTime is stamped by notifyAdReady; if that never ran, the value comes from
            // BaseSplashAdWrap.
            long elapsed = System.currentTimeMillis() - showTime;
            ReportUtil.reportThirdAdShow(StringDecryptor.decrypt(new byte[]{},143), String.valueOf(ParserField.MediaSource.TT),
                    token, reqId, puuid, elapsed, 1, isBidding);
        }

        // 广告跳过监听器
        @Override
        public void onAdSkip() {
            // Skip and countdown-end are only forwarded, with no report.
            if (null != splashAdListener) {
                splashAdListener.onAdSkip();
            }
        }

        // 广告倒计时到0监听器
        @Override
        public void onAdTimeOver() {
            if (null != splashAdListener) {
                splashAdListener.onAdTimeOver();
            }
        }
    };

    /**
     * The superclass creates the full-size splashView container that the TT view is added to.
     */
    public TTThirdSplashAdWrap(Activity context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        // Without bidding info there is nothing to load; the failure goes to the callback with no
        // request or response report.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT)
                    .setCode(ClientAdErrorCode.TT_NO_AD)
                    .setError(StringDecryptor.decrypt(new byte[]{},50))
                    .setSuccess(false));
            return;
        }
        try {
            // Set before loading so the request report and all later reports carry the bidding
            // flag.
            isBidding = true;
            loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            // Any exception thrown while starting the load becomes a TT_NO_AD result.
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT)
                    .setCode(ClientAdErrorCode.TT_NO_AD)
                    .setError(StringDecryptor.decrypt(new byte[]{},224))
                    .setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A plain load passes a null bid to AdSlot.withBid.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bid) {
        // If the SDK is not initialised, it fails at once, before any request report.
        if (!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean()
                    .setError(StringDecryptor.decrypt(new byte[]{},150))
                    .setCode(ClientAdErrorCode.TT_NO_AD)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.TT));
            return;
        }

        // An exception from reporting is ignored so the ad load still goes ahead.
        try {
            //上报请求
            ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecryptor.decrypt(new byte[]{},144), 1, 1, 1,
                    ParserField.MediaSource.TT.intValue(), 1, FPSetting.getInstance().getInt(StringDecryptorAlt.decrypt(new byte[]{},81),1), isBidding);
        } catch (Exception e) {

        }

        // orientation:1为竖屏，其它为横屏
        int orientation = adParams.getSplashOrientation() == 1 ? 1 : 2;

        // The image size asks for the full device screen. For orientation, a splash orientation of
        // 1 gives 1, and any other value, such as 0 or 2, gives 2.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())
                .setOrientation(orientation)
                .withBid(bid)
                .build();

        // The outcome arrives later through one of mSplashListener's callbacks, not as a return
        // value.
        TTAdManagerHolder.get().createAdNative(activity).loadSplashAd(adSlot, mSplashListener);
    }
}
