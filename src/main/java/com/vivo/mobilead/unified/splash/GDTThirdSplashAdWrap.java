/*
 * Splash ad fetched from the GDT SDK within the mixed-source flow. loadAd fetches without a bid
 * token, while handleBidResponse takes the token from the bidding info and marks the wrap as
 * bidding. The SDK listener hands load results back through notifyExtend and reports them. Only
 * notifyAdReady shows the fetched ad in splashView. Exposure and click are passed on to the app,
 * and dismissal becomes skip or time-over depending on the last countdown tick.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

/**
 * 融合开屏 广点通开屏
 */
public class GDTThirdSplashAdWrap extends ThirdSplashAdWrap {

    /** 广点通开屏拉取广告的超时, 毫秒 */
    private static final int FETCH_DELAY = 3000;

    /**
     * Created anew on each load and null until one runs, so notifyAdReady shows nothing before a
     * load.
     */
    private SplashAD splashAD;
    /** 倒计时剩余时间, 用于区分跳过与倒计时结束 */
    private long leftTime = -1;

    /**
     * This single listener instance is handed to every SplashAD the wrap creates.
     */
    private final SplashADListener splashADListener = new SplashADListener() {
        @Override
        public void onNoAD(AdError adError) {
            String error = adError != null ? adError.getErrorMsg() : "no ad";
            // A missing SDK error falls back to the no-ad code; otherwise GDT's code is mapped to
            // the client's code table.
            int code = adError != null ? com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()) : ClientAdErrorCode.GDT_NO_AD;
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.GDT)
                    .setError(error)
                    .setCode(code)
                    .setSuccess(false));
            // Differs from the success report in the third status argument (2 here, 1 on load) and
            // in carrying the real code and message.
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, getReportAdType(), token, 1, 1, 2,
                    code, error, ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.GDT)
                    .setSuccess(true));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, getReportAdType(), token, 1, 1, 1,
                    -10000, "", ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADExposure() {
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
            // The reported delay is the time elapsed since showTime.
            ReportUtil.reportThirdAdShow(getReportAdType(), String.valueOf(ParserField.MediaSource.GDT),
                    token, reqId, puuid, System.currentTimeMillis() - showTime, 1, isBidding);
        }

        @Override
        public void onADClicked() {
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(getReportAdType(), String.valueOf(ParserField.MediaSource.GDT),
                    token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            // Keeps the latest remaining time so onADDismissed can tell a skip from a natural end.
            leftTime = millisUntilFinished;
        }

        @Override
        public void onADDismissed() {
            if (splashAdListener == null) {
                return;
            }
            // More than one second left counts as a skip: 2400 ms left gives onAdSkip, 800 ms
            // gives onAdTimeOver. If no tick ever came, leftTime stays -1, which is treated as
            // time-over.
            if (leftTime > 1000) {
                splashAdListener.onAdSkip();
            } else {
                splashAdListener.onAdTimeOver();
            }
        }
    };

    public GDTThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        // Without bidding info no fetch starts; the failure goes to notifyExtend and isBidding
        // stays as it was.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.GDT)
                    .setCode(ClientAdErrorCode.GDT_NO_AD)
                    .setError("no bidding info")
                    .setSuccess(false));
            return;
        }
        // Set before loadAdWithBid, so the request report already carries the bidding flag.
        isBidding = true;
        loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bid) {
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, getReportAdType(), 1, 1, 1,
                ParserField.MediaSource.GDT.intValue(), 1, isBidding);
        // An empty or null token selects the constructor without a bid; FETCH_DELAY limits the
        // fetch to 3000 ms.
        if (TextUtils.isEmpty(bid)) {
            splashAD = new SplashAD(activity, adParams.getPositionId(), splashADListener, FETCH_DELAY);
        } else {
            splashAD = new SplashAD(activity, adParams.getPositionId(), splashADListener, FETCH_DELAY, bid);
        }
        // Only fetches; the ad is drawn later, when notifyAdReady calls showAd.
        splashAD.fetchAdOnly();
    }

    @Override
    public void notifyAdReady() {
        // The base handling runs first, then the fetched ad is drawn into splashView.
        super.notifyAdReady();
        if (splashAD != null) {
            splashAD.showAd(splashView);
        }
    }
}
