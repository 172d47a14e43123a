/*
 * Adapts the imported RewardVideoAD library to the unified reward-video listener interface. loadAd
 * and handleBidResponse both go through loadAdWithBid, which builds a RewardVideoAD bound to the
 * single rewardVideoADListener, reports the request and starts loading. The listener turns library
 * events into notifyExtend results, ReportUtil events and calls on the unified reward and media
 * listeners. showAd plays only a loaded, unshown, unexpired ad while RequestLimit reports nothing
 * playing. onADClose clears that playing flag again.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.Map;

import strdecode.runtime.core.codec.impl.StringDecoder;
import strdecode.runtime.core.codec.impl.ByteStringDecoder;

public class GDTThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {
    private static final String TAG = null;
    private RewardVideoAD rewardVideoAD;
    /**
     * One listener instance is created with the wrap and reused for every RewardVideoAD it builds.
     * Each callback reads rewardVideoAdListener and mediaListener at call time, so listeners set
     * after loading still receive events.
     */
    private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
        public void onADClick() {
            UnifiedVivoRewardVideoAdListener rewardVideoAdListener = GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 109), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, 1, false, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        public void onADClose() {
            // Clears the flag that showAd sets, so a later showAd is no longer blocked by
            // RequestLimit.
            RequestLimit.from().setPlaying(false);
            UnifiedVivoRewardVideoAdListener rewardVideoAdListener = GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
        }

        public void onADExpose() {
            MediaListener mediaListener = GDTThirdRewardVideoAdWrap.this.mediaListener;
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 91), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        public void onADLoad() {
            // A successful load is passed on through notifyExtend, not notifySuccess. The cached
            // video is handled separately by onVideoCached.
            GDTThirdRewardVideoAdWrap.this.notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setShowPriority(null).setSuccess(true));
            ReportUtil.reportThirdAdResponse(GDTThirdRewardVideoAdWrap.this.adParams.getPositionId(), GDTThirdRewardVideoAdWrap.this.reqId, StringDecoder.decode(new byte[]{}, 209), GDTThirdRewardVideoAdWrap.this.token, 1, 2, 1, -10000, "", ParserField.MediaSource.GDT, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        public void onADShow() {
            UnifiedVivoRewardVideoAdListener rewardVideoAdListener = GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
            // Milliseconds between ready and show: ready at 1000 and shown at 4500 gives 3500.
            long showDelay = System.currentTimeMillis() - GDTThirdRewardVideoAdWrap.this.adReadyTime;
            ReportUtil.reportThirdAdShow(ByteStringDecoder.decode(new byte[]{}, 211), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, showDelay, 1, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        public void onError(AdError adError) {
            // A null error is replaced with a default AdError so the code and message reads below
            // do not throw.
            if (adError == null) {
                adError = new AdError();
            }
            // These two codes are treated as playback errors. They go only to the media listener,
            // and no failed load result or response report is sent for them.
            if (adError.getErrorCode() == 5002 || adError.getErrorCode() == 5003) {
                MediaListener mediaListener = GDTThirdRewardVideoAdWrap.this.mediaListener;
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()), adError.getErrorMsg()));
                    return;
                }
                return;
            }
            // Every other code becomes a failed load result: the converted code goes to
            // notifyExtend, and the raw code is reported in the response event.
            GDTThirdRewardVideoAdWrap.this.notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setShowPriority(null).setSuccess(false).setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode())).setError(adError.getErrorMsg()));
            ReportUtil.reportThirdAdResponse(GDTThirdRewardVideoAdWrap.this.adParams.getPositionId(), GDTThirdRewardVideoAdWrap.this.reqId, StringDecoder.decode(new byte[]{}, 100), GDTThirdRewardVideoAdWrap.this.token, 1, 2, 2, adError.getErrorCode(), adError.getErrorMsg(), ParserField.MediaSource.GDT, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        public void onReward(Map<String, Object> map) {
            UnifiedVivoRewardVideoAdListener rewardVideoAdListener = GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
        }

        public void onVideoCached() {
            GDTThirdRewardVideoAdWrap.this.dealCache();
        }

        public void onVideoComplete() {
            MediaListener mediaListener = GDTThirdRewardVideoAdWrap.this.mediaListener;
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }
    };

    public GDTThirdRewardVideoAdWrap(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        // A missing item or missing bidding info is reported as a no-ad failure without creating a
        // RewardVideoAD.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(ClientAdErrorCode.GDT_NO_AD).setError(StringDecoder.decode(new byte[]{}, 55)).setSuccess(false));
            return;
        }
        try {
            // isBidding is set before loading so the request report made inside loadAdWithBid, and
            // later listener reports, carry the bidding flag.
            this.isBidding = true;
            loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            // Any exception thrown while starting the bid load is also reported as a no-ad
            // failure.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(ClientAdErrorCode.GDT_NO_AD).setError(ByteStringDecoder.decode(new byte[]{}, 35)).setSuccess(false));
        }
    }

    public void loadAdWithBid(String loadParam) {
        // A null or empty loadParam selects the constructor without it. Each call replaces the
        // previous rewardVideoAD.
        if (TextUtils.isEmpty(loadParam)) {
            this.rewardVideoAD = new RewardVideoAD(this.context, this.adParams.getPositionId(), this.rewardVideoADListener, true);
        } else {
            this.rewardVideoAD = new RewardVideoAD(this.context, this.adParams.getPositionId(), this.rewardVideoADListener, true, loadParam);
        }
        // The request is reported before loadAD, so it is recorded even if the load fails at once.
        ReportUtil.reportThirdAdRequest(this.adParams.getPositionId(), this.reqId, StringDecoder.decode(new byte[]{}, 171), 1, 1, 1, ParserField.MediaSource.GDT.intValue(), 2, this.isBidding);
        this.rewardVideoAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        RewardVideoAD rewardVideoAD = this.rewardVideoAD;
        // Does nothing when no ad was built, it was already shown, or another video is playing.
        if (rewardVideoAD != null && !rewardVideoAD.hasShown() && !RequestLimit.from().isPlaying()) {
            // Requires at least 1000 ms left before expiry: with an expire timestamp of 60000, a
            // clock of 58500 shows the ad, while 59500 reports GDT_AD_EXPIRE.
            if (SystemClock.elapsedRealtime() < this.rewardVideoAD.getExpireTimestamp() - 1000) {
                RequestLimit.from().setPlaying(true);
                this.rewardVideoAD.showAD(activity);
            } else {
                UnifiedVivoRewardVideoAdListener rewardVideoAdListener = this.rewardVideoAdListener;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.GDT_AD_EXPIRE, StringDecoder.decode(new byte[]{}, 189)));
                }
            }
        }
    }
}
