/*
 * Handles a VIVO bid response for a rewarded video and, when the FPSetting flag is on, pre-caches
 * its video. Results go to rewardVideoAdListener when it is set; otherwise they are packed into a
 * ResponseBean for notifyExtend. After notifyAdReady, preLoadVideo starts a VideoProxyManager load
 * on wifi only. CustomCacheLister calls dealCache once the cache reaches 100 percent and reports
 * preload timing once. destroy shuts down the proxy for the stored URL.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import strings.guard.runtime.codec.decode.StringDecoder;
import strings.guard.runtime.codec.decode.ByteStringDecoder;

/**
 * VIVO 激励视频
 */
public class VivoThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {

    private static final String TAG = null;

    /**
     * Set by the cache listener so dealCache is scheduled at most once per wrap.
     */
    private boolean isCacheNotify;

    /**
     * Taken just before the load starts; the preload report subtracts it from the current time to
     * give the load duration.
     */
    private long mStartTime;
    private String mVideoUrl;

    public VivoThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long timeout) {
        doVivoAdLoad(adItemData, timeout);
    }

    @Override
    public void notifyFailed(@NonNull AdError error) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            // Without a listener the failure travels as a ResponseBean through the extend
            // callback, keeping the source and error code.
            ResponseBean failedBean = new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false).setId(error.getADID()).setToken(error.getToken()).setShowPriority(error.getShowPriority()).setCode(error.getErrorCode()).setError(error.getErrorMsg());
            notifyExtend(failedBean);
        }
    }

    @Override
    public void notifySuccess() {
        // No ad item means no success bean is sent.
        if (adItemData == null) return;
        ResponseBean successBean = new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true).setId(adItemData.getAdId()).setToken(adItemData.getToken()).setShowPriority(adItemData.getShowPriority()).setReqId(adItemData.getRequestID());
        notifyExtend(successBean);
    }

    @Override
    public void notifyAdReady() {
        super.notifyAdReady();
        // With the flag off, mVideoUrl stays null and destroy shuts down a null URL.
        if (FPSetting.getInstance().getVideoOptFlag()) {
            preLoadVideo();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        VideoProxyManager.from().shutdown(mVideoUrl);
    }

    public void preLoadVideo() {
        Video video = adItemData.getVideo();
        // Set before the early returns, so destroy can target this URL even when no load was
        // started.
        mVideoUrl = null == video ? null : video.getVideoUrl();

        // Skips preloading when dynamic info is present.
        if (getDynamicInfo() != null) {
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 240), ByteStringDecoder.decode(new byte[]{}, 213));
            return;
        }

        // 仅在网络类型为 100 时预加载
        if (NetUtils.getNetType(context) != NetUtils.NET_WIFI) {
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 213));
            return;
        }

        // Reached only on wifi and without dynamic info.
        mStartTime = System.currentTimeMillis();
        // 缓存视频资源
        VideoProxyManager.from().loadVideo(mVideoUrl, new CustomCacheLister(this));
    }

    /**
     * Holds the wrap weakly so a pending cache load does not keep it alive; each callback stops
     * once the wrap has been collected.
     */
    public static class CustomCacheLister implements CacheListener {

        private boolean isReportVideoPreload;
        private WeakReference<VivoThirdRewardVideoAdWrap> wrapRef = null;

        public CustomCacheLister(VivoThirdRewardVideoAdWrap wrap) {
            wrapRef = new WeakReference<>(wrap);
        }

        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 111), String.format(ByteStringDecoder.decode(new byte[]{}, 154), percentsAvailable, cacheFile, url));
            VivoThirdRewardVideoAdWrap wrap = wrapRef.get();
            if (wrap == null) return;
            // Acts only at 100 percent and only when a mediaListener exists; the flag is set
            // before posting, so later progress calls post nothing more.
            if (percentsAvailable == 100 && wrap.mediaListener != null && !wrap.isCacheNotify) {
                wrap.isCacheNotify = true;
                WorkerThread.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (wrap != null) {
                            wrap.dealCache();
                        }
                    }
                });
            }
        }

        @Override
        public void onSourceInfo(SourceInfo info) {
            // The preload report is sent at most once per listener, carrying the elapsed time
            // since mStartTime and the source's time and length.
            if (info != null && !isReportVideoPreload) {
                isReportVideoPreload = true;
                VivoThirdRewardVideoAdWrap wrap = wrapRef.get();
                if (wrap == null) return;
                ReportUtil.reportVideoPreload(wrap.adItemData, wrap.getReportAdType(),
                        wrap.adItemData.getToken(),
                        wrap.adItemData.getPositionId(), wrap.adItemData.getRequestID(),
                        System.currentTimeMillis() - wrap.mStartTime, info.time, info.length);
            }
        }
    }
}
