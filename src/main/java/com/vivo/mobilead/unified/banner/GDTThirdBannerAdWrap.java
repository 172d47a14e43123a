/*
 * Wraps a GDT UnifiedBannerView so it can serve as this SDK's banner. loadAd, or handleBidResponse
 * with a bid payload, builds the GDT view, sets its refresh interval, reports the request and
 * starts loading. The anonymous listener turns GDT callbacks into ResponseBean results through
 * notifyExtend, forwards show, close and click to bannerAdListener, and reports each event. The
 * inherited reqId, token, puuid, adReadyTime and isBidding fields tie these reports together. On
 * receipt the GDT view is placed into bannerView, and closing or destroying releases it and
 * empties the container.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.runtime.text.decode.StringDecryptorAlt;

public class GDTThirdBannerAdWrap extends ThirdBannerAdWrap {

    private UnifiedBannerView gdtBannerView;
    /**
     * Taken from adParams at construction; a value of zero or less is replaced on load by the
     * FPSetting default and written back, so later loads reuse the resolved value.
     */
    private int refreshSeconds;

    public GDTThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.refreshSeconds = adParams.getRefreshIntervalSeconds();
    }


    private final UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {

        @Override
        public void onNoAD(AdError adError) {
            String error;
            int code;
            // Without an AdError the failure still reports, using the fixed GDT_NO_AD code.
            if (adError != null) {
                error = adError.getErrorMsg(); // 错误信息
                // Maps the GDT error code into this SDK's own error code space before it is
                // reported.
                code = com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()); // 错误码
            } else {
                error = StringDecoder.decode(new byte[]{}, 68);
                code = ClientAdErrorCode.GDT_NO_AD;
            }

            notifyExtend(new ResponseBean().setError(error).setCode(code)
                    .setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));

            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                    StringDecryptorAlt.decode(new byte[]{}, 215),
                    token, 1, 1, 2, code, error, ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADReceive() {
            // The container is cleared first so it only ever holds the newest received GDT view.
            if (gdtBannerView != null) {
                bannerView.removeAllViews();
                bannerView.addView(gdtBannerView);
            }

            notifyExtend(new ResponseBean().setSuccess(true)
                    .setMediaSource(ParserField.MediaSource.GDT));

            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                    StringDecryptorAlt.decode(new byte[]{}, 135),
                    token, 1, 1, 1, -10000, "", ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADExposure() {
            if (null != bannerAdListener) {
                bannerAdListener.onAdShow();
            }

            // Milliseconds from ad readiness to exposure; for example, ready at 1000 and exposed
            // at 1600 reports 600.
            long showDelay = System.currentTimeMillis() - adReadyTime;

            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 147), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, showDelay, 1, isBidding);
        }

        @Override
        public void onADClosed() {
            if (null != bannerAdListener) {
                bannerAdListener.onAdClose();
            }
            // Closing tears down the wrapper as well, which destroys the GDT view and empties
            // bannerView.
            GDTThirdBannerAdWrap.this.destroy();
        }

        @Override
        public void onADClicked() {
            if (null != bannerAdListener) {
                bannerAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 0), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    };

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    /**
     * A null or empty payload uses the plain constructor; otherwise the bidding constructor
     * receives the payload.
     */
    public void loadAdWithBid(String biddingPayload) {
        if (TextUtils.isEmpty(biddingPayload)) {
            gdtBannerView = new UnifiedBannerView(activity, adParams.getPositionId(), unifiedBannerADListener);
        } else {
            gdtBannerView = new UnifiedBannerView(activity, adParams.getPositionId(), unifiedBannerADListener, null, biddingPayload);
        }

        // Example: adParams gave 0 and FPSetting returns 30, so 30 is stored and applied.
        this.refreshSeconds = refreshSeconds > 0 ? refreshSeconds : FPSetting.getInstance().getBannerRefreshSeconds();
        gdtBannerView.setRefresh(refreshSeconds);

        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId,
                StringDecryptorAlt.decode(new byte[]{}, 92),
                1, 1, 1,
                ParserField.MediaSource.GDT.intValue(), 1, isBidding);
        // Loading starts only after the listener and refresh interval are set and the request is
        // reported, so the response report follows the request report.
        gdtBannerView.loadAD();
    }

    @Override
    public void handleBidResponse(ADItemData itemData, long timeout) {
        // Without bid info nothing is loaded, and the failure is reported with code 402116.
        if (itemData == null || itemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.GDT)
                    .setError(StringDecoder.decode(new byte[]{}, 134))
                    .setCode(402116)
                    .setSuccess(false));
            return;
        }

        try {
            // Set before loading so the request report and every later response, show and click
            // report carry the bidding flag.
            isBidding = true;
            loadAdWithBid(itemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.GDT)
                    .setError(StringDecoder.decode(new byte[]{}, 218))
                    .setCode(402116)
                    .setSuccess(false));
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the GDT view is destroyed only if a load ever created it.
        super.destroy();
        if (null != gdtBannerView) {
            gdtBannerView.destroy();
        }
        bannerView.removeAllViews();
    }
}
