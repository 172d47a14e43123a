/*
 * Fans one banner request out to each configured network whose position unit exists, with TT and
 * GDT also needing their package check to pass, and lets a FilterTask pick one result. Every
 * sub-wrapper reports to the FilterTask through its extend callback, and the task runs on a worker
 * thread with a timeout. filterCallback then receives either the winning media type or a failure.
 * The winner is detached from the task, bound to the caller's listener and told it is ready, and
 * the rest go to Utils.destroyNewUnusedWraps. isDestroy is volatile because destroy can run while
 * the task is pending.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

import stringcodec.runtime.core.decode.util.StringDecoder;
import stringcodec.runtime.core.decode.util.ByteStringDecoder;

public class UnionBannerAdWrap extends BaseBannerAdWrap {
    /**
     * 不同联盟厂商的sdk包装类
     */
    private SparseArray<ThirdBannerAdWrap> adWraps;
    /**
     * The chosen wrapper. It stays null until onAdReady, so destroy only reaches a wrapper that
     * has won.
     */
    private ThirdBannerAdWrap adWrap;

    private volatile boolean isDestroy = false;

    private FilterTask filterTask;

    /**
     * Units keyed by media source, looked up per network in loadAd.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    public UnionBannerAdWrap(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener bannerAdListener) {
        super(activity, adParams);
        this.bannerAdListener = bannerAdListener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());

    }

    
    private void showToast() {
        if (adWrap instanceof VivoThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }

    @Override
    public void destroy() {
        isDestroy = true;
        if (adWrap != null) {
            adWrap.setBannerAdListener(null);
            adWrap.destroy();
        }
    }

    @Override
    public void loadAd() {
        // Each added source is appended with a trailing separator, and the report drops the last
        // character of the result.
        StringBuilder posIds = new StringBuilder();
        //如果包含了vivo联盟使用VivoThirdBannerAdWrap发起请求
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            // Each network gets its own position id. The vivo params also carry the WX app id,
            // while TT and GDT carry only the refresh interval.
            AdParams vivoAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .setWxAppid(adParams.getWxAppId()).build();
            VivoThirdBannerAdWrap wrap = new VivoThirdBannerAdWrap(activity, vivoAdParams);
            adWraps.put(ParserField.MediaSource.VIVO, wrap);
            posIds.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{115}, 95));
        }
        if (PackageCheckUtil.ttBannerCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {
            // 如果包含了头条联盟使用TTThirdBannerAdWrap发起请求
            AdParams ttAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds()).build();
            TTThirdBannerAdWrap wrap = new TTThirdBannerAdWrap(activity, ttAdParams);
            adWraps.put(ParserField.MediaSource.TT, wrap);
            posIds.append(ParserField.MediaSource.TT).append(ByteStringDecoder.decode(new byte[]{}, 37));
        }
        if (PackageCheckUtil.gdtBannerCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            // 如果包含了广点通联盟使用GDTThirdBannerAdWrap发起请求
            AdParams gdtAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds()).build();
            GDTThirdBannerAdWrap wrap = new GDTThirdBannerAdWrap(activity, gdtAdParams);
            adWraps.put(ParserField.MediaSource.GDT, wrap);
            posIds.append(ParserField.MediaSource.GDT).append(ByteStringDecoder.decode(new byte[]{}, 73));
        }
        // The request count given to the task equals the number of wrappers created. With none, no
        // task is scheduled and the caller gets CONFIG_ERROR.
        int size = adWraps.size();
        if (size > 0) {
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(size);
            for (int i = 0; i < size; i++) {
                ThirdBannerAdWrap wrap = adWraps.valueAt(i);
                if (wrap != null) {
                    // The callback is set before loadAd so that even a synchronous result reaches
                    // the task.
                    wrap.setExtendCallback(filterTask);
                    wrap.setPuuid(adParams.getPositionId());
                    wrap.setReqId(reqId);
                    wrap.loadAd();
                }
            }
            // The task is scheduled only after every wrapper has started loading.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(3));
            ReportUtil.reportMoreRequest(ByteStringDecoder.decode(new byte[]{}, 1), posIds.substring(0, posIds.length() - 1), reqId, adParams.getPositionId());
        } else {
            //没有可用的联盟广告位，不能发起请求
            if (bannerAdListener != null) {
                bannerAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, ByteStringDecoder.decode(new byte[]{}, 218)));
            }
        }
    }

    private FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onAdReady(Integer type) {
            // adWraps is keyed by media source, so the winning type maps straight to its wrapper.
            adWrap = adWraps.get(type);
            if (adWrap != null) {
                if (isDestroy) {
                    // A result arriving after destroy is destroyed instead of shown.
                    adWrap.destroy();
                } else {
                    adWrap.setToken(token);
                    // Detaching the winner stops its later results from reaching the filter task
                    // once the choice is made.
                    adWrap.setExtendCallback(null);
                    adWrap.setBannerAdListener(bannerAdListener);
                    adWrap.setAdReadyTime(System.currentTimeMillis());
                    adWrap.notifyAdReady();
                    showToast();
                }
            }
            // This runs in both branches, so the losing wrappers are handed off for cleanup even
            // after destroy.
            Utils.destroyNewUnusedWraps(type, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }

            // Passing null keeps no wrapper, so every wrapper is handed off on failure.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token keeps the earlier one. The stored token is given to the winner in
            // onAdReady.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 87), data.result, String.valueOf(data.winSdk),
                    data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, false);
        }
    };
}
