/*
 * Wraps the TT SDK's express banner ad behind the ThirdBannerAdWrap contract. loadAd, or
 * handleBidResponse on the bidding path, builds an AdSlot sized from the screen's shorter side and
 * asks for one banner. Each outcome (SDK not initialised, load error, empty list, render failure
 * or render success) is sent as a ResponseBean through notifyExtend and also reported through
 * ReportUtil. The loaded ad is kept in bannerAd, and its rendered view replaces whatever the
 * shared bannerView holds. Clicks and shows go to bannerAdListener when one is set, and a dislike
 * selection closes the banner and calls destroy.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.List;

import stringcodec.runtime.core.decode.util.StringDecoder;
import stringcodec.runtime.core.decode.util.ByteStringDecoder;

public class TTThirdBannerAdWrap extends ThirdBannerAdWrap {

    /**
     * 已加载的模板banner广告
     */
    private TTNativeExpressAd bannerAd;

    /**
     * Interval for the SDK's slide refresh. When it is zero or negative at load time it is
     * replaced by the FPSetting banner value, and later loads reuse that value. For example, 0
     * from the params with a setting of 30 gives setSlideIntervalTime(30000).
     */
    private int refreshSeconds;

    public TTThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        refreshSeconds = adParams.getRefreshIntervalSeconds();
    }

    /**
     * 摧毁对象内部所有实例和数据，请确保此对象不再使用时才调用此方法
     */
    @Override
    public void destroy() {
        // The base cleanup runs first. bannerAd is still null when nothing has loaded, hence the
        // check. Removing the views detaches any rendered ad from the container. This is also
        // reached from the dislike callback.
        super.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerView.removeAllViews();
    }

    /**
     * Only an item that carries bidding info starts a load, and its load param becomes the AdSlot
     * bid string. isBidding is set before the load so the request and response reports carry it.
     * Any exception thrown while loading is turned into a failed ResponseBean with code 402114
     * instead of propagating.
     */
    @Override
    public void handleBidResponse(ADItemData itemData, long timeout) {
        if (itemData != null && itemData.getIntegrationBiddingInfo() != null) {
            //是否开启bidding
            try {
                isBidding = true;
                loadAdWithBid(itemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception exception) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(ByteStringDecoder.decode(new byte[]{}, 128)).setCode(402114).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringDecoder.decode(new byte[]{}, 178)).setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A null bid string makes this a plain, non-bid request through the same path.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidResponse){
        if(!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setError(ByteStringDecoder.decode(new byte[]{}, 110)).setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // Using the shorter side keeps the slot size the same in portrait and landscape. The
        // height is 17/108 of that width. For example, 1080 px gives 170 px, which at density 3 is
        // an accepted size of 360 by 57 dp (56.67 rounded).
        float deviceWidth = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
        int bannerHeight = Math.round(17 * deviceWidth / 108);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Math.round(deviceWidth / DeviceInfo.getDeviceDensity()),
                        Math.round(bannerHeight / DeviceInfo.getDeviceDensity())) //期望模版广告view的size,单位dp
                .setImageAcceptedSize(640, 100)
                .withBid(bidResponse)
                .build();
        // The request is reported before the SDK call, so a later response report always pairs
        // with it.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 230), 1, 1, 1, ParserField.MediaSource.TT.intValue(), 1, isBidding);
        // A new TTAdNative is created from the stored context on each load.
        TTAdNative adNative = TTAdManagerHolder.get()
                .createAdNative(context);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyExtend(new ResponseBean().setError(s).setCode(i).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 163), token, 1, 1, 2, i, s, ParserField.MediaSource.TT, isBidding);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is treated as no fill and reported under TT_NO_AD, so the
                // caller still gets one failed result.
                if (list == null || list.size() == 0) {
                    notifyExtend(new ResponseBean().setCode(ClientAdErrorCode.TT_NO_AD).setError(StringDecoder.decode(new byte[]{}, 88)).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 226), token, 1, 1, 2,
                            ClientAdErrorCode.TT_NO_AD, StringDecoder.decode(new byte[]{}, 19), ParserField.MediaSource.TT, isBidding);
                    return;
                }
                // The slot asks for one ad, so only the first entry is used. It is kept so destroy
                // can release it.
                bannerAd = list.get(0);
                refreshSeconds = refreshSeconds > 0 ? refreshSeconds : FPSetting.getInstance().getBannerRefreshSeconds();
                bannerAd.setSlideIntervalTime(refreshSeconds * 1000);
                bannerAd.setDislikeCallback(activity, dislikeInteractionCallback);
                bannerAd.setExpressInteractionListener(expressAdInteractionListener);
                // Loading is not yet success: the ready or failed result comes from the render
                // callbacks of expressAdInteractionListener.
                bannerAd.render();
            }
        });
    }

    private TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int i) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 28), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onAdShow(View view, int i) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdShow();
            }
            // adReadyTime is stamped when the wrapper is handed to the caller, so this is the
            // delay between ready and first show.
            long showDelay = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 25), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, showDelay, 1, isBidding);
        }

        @Override
        public void onRenderFail(View view, String s, int i) {
            // The ResponseBean gets the code converted by ttCodeConvert, while the report keeps
            // the SDK's raw code.
            notifyExtend(new ResponseBean().setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(i)).setError(s).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 198), token, 1, 1, 2, i, s, ParserField.MediaSource.TT, isBidding);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            if (view != null) {
                // Clearing first makes a re-render replace the previous view instead of stacking
                // on it. Success is signalled only here, after the view is in place.
                bannerView.removeAllViews();
                bannerView.addView(view);
                notifyExtend(new ResponseBean().setSuccess(true).setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 185), token, 1, 1, 1, -10000, 
                        "", ParserField.MediaSource.TT, isBidding);
            } else {
                // A successful render without a view is treated as no fill.
                notifyExtend(new ResponseBean().setCode(ClientAdErrorCode.TT_NO_AD).setError(StringDecoder.decode(new byte[]{}, 0)).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 187), token, 1, 1, 2, 
                        ClientAdErrorCode.TT_NO_AD, StringDecoder.decode(new byte[]{}, 106), ParserField.MediaSource.TT, isBidding);
            }
        }
    };
    private TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onShow() {

        }

        @Override
        public void onSelected(int i, String s, boolean b) {
            // Picking a dislike reason closes the banner: the listener is told first, then destroy
            // releases the ad and empties the container.
            if (bannerAdListener != null) {
                bannerAdListener.onAdClose();
            }
            destroy();
        }

        @Override
        public void onCancel() {

        }
    };

}
