/*
 * Runs one bidding request for a banner position across the vivo, TT and GDT sources, then shows
 * one winning ad. loadAd collects SDK tokens from the usable third-party sources and sends the
 * request. onSuccess turns each returned bid into a ThirdBannerAdWrap and points its results at a
 * shared BiddingFilterTask. The filter reports the winner through filterCallback, which connects
 * that wrap to the app listener. State shared across these steps is positionUnits, adWraps keyed
 * by source, reqId, token, and isDestroy, which destroy can set while a load is still running.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

import secure.secure.secure.codec.codec.StringDecoder;
import secure.secure.secure.codec.codec.StringDecryptorAlt;

public class UnionBannerBiddingAdWrap extends BaseBannerAdWrap {

    /**
     * Position units keyed by media source; loadAd stops with CONFIG_ERROR unless a vivo entry is
     * present.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Set by destroy and read in onAdReady, so a winner that arrives after destroy is destroyed
     * instead of shown.
     */
    private volatile boolean isDestroy = false;
    /**
     * Built once per wrapper from positionUnits and reqId; it counts per-source results and picks
     * the winner.
     */
    private BiddingFilterTask filterTask;
    /**
     * Candidate wraps keyed by source type, so a second bid from the same source replaces the
     * earlier wrap in this map.
     */
    private SparseArray<ThirdBannerAdWrap> adWraps;
    /**
     * The winning wrap, assigned in onAdReady; destroy reaches only this wrap.
     */
    private ThirdBannerAdWrap adWrap;

    @Override
    public boolean isBidding() {
        return true;
    }

    public UnionBannerBiddingAdWrap(Activity context, AdParams adParams, UnifiedVivoBannerAdListener adListener) {
        super(context, adParams);
        this.bannerAdListener = adListener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    @Override
    public void destroy() {
        // Detaching the listener before destroy leaves the winner's later callbacks with no app
        // listener to reach.
        isDestroy = true;
        if (adWrap != null) {
            adWrap.setBannerAdListener(null);
            adWrap.destroy();
        }
    }

    /**
     * Returns null for an unknown source, a source with no position unit, or TT/GDT when
     * PackageCheckUtil rejects that SDK. Each child gets its own posId and the parent's refresh
     * interval; only the vivo child also gets the getWxAppId value.
     */
    private ThirdBannerAdWrap getBiddingThirdAdWrap(int winSdk) {
        if (winSdk == ParserField.MediaSource.VIVO) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (positionUnit == null) {
                return null;
            }
            AdParams adParams = new AdParams.Builder(positionUnit.posId)
                    .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                    .setWxAppid(this.adParams.getWxAppId())
                    .build();
            return new VivoThirdBannerAdWrap(activity, adParams);
        } else if (winSdk == ParserField.MediaSource.TT) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttBannerCheck() && positionUnit != null) {
                AdParams adParams = new AdParams.Builder(positionUnit.posId)
                        .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                        .build();
                return new TTThirdBannerAdWrap(activity, adParams);
            }
        } else if (winSdk == ParserField.MediaSource.GDT) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtBannerCheck() && positionUnit != null) {
                AdParams adParams = new AdParams.Builder(positionUnit.posId)
                        .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                        .build();
                return new GDTThirdBannerAdWrap(activity, adParams);
            }
        }
        return null;
    }

    @Override
    public void loadAd() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Runs on the common executor, so the request and any failure callback happen off
                // the caller's thread.
                PositionUnit vivoPositionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                if (vivoPositionUnit == null) {
                    if (bannerAdListener != null) {
                        bannerAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, StringDecoder.decode(new byte[]{}, 175)));
                    }
                    return;
                }
                // Holds the vivo code, plus a separator and the code for each third-party source
                // added below, for the request report.
                StringBuilder mediaSource = new StringBuilder();
                mediaSource.append(ParserField.MediaSource.VIVO);
                HashMap<String, String> sdkTokenMap = new HashMap<>();
                PositionUnit ttPositionUnit = positionUnits.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttBannerCheck() && ttPositionUnit != null) {
                    sdkTokenMap.putAll(TTAdManagerHolder.getSdkToken(ttPositionUnit.posId, 1));
                    mediaSource.append(StringDecryptorAlt.decode(new byte[]{}, 61));
                    mediaSource.append(ParserField.MediaSource.TT);
                }

                PositionUnit gdtPositionUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtBannerCheck() && gdtPositionUnit != null) {
                    sdkTokenMap.putAll(GDTAdManagerHolder.getSdkToken(gdtPositionUnit.posId));
                    mediaSource.append(StringDecoder.decode(new byte[]{}, 206));
                    mediaSource.append(ParserField.MediaSource.GDT);
                }
                // Sends one request carrying every collected token, then schedules the filter task
                // with PositionHelper's timeout for 3.
                loadAd(1, 1, -1, true, sdkTokenMap);
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(3));
                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 199), mediaSource.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long timeout) {
        // An empty list or a null first bid fails with NO_AD before the filter gets a callback or
        // count.
        if (adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, StringDecryptorAlt.decode(new byte[]{}, 181), reqId, null, null));
            return;
        }
        reportResponseSuccess(adItemDataList);
        // Callback and count are set before any child starts loading, so every result is counted
        // against the full total. For example, with 3 bids of which one has an unknown source, the
        // count is 3: onNoWrap covers one bid and the two child wraps cover the rest.
        filterTask.setCallback(filterCallback);
        filterTask.setRequestCount(adItemDataList.size());
        for (int i = 0; i < adItemDataList.size(); i++) {
            ADItemData adItemData = adItemDataList.get(i);
            int sourceType = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdBannerAdWrap bannerAdWrap = getBiddingThirdAdWrap(sourceType);
            if (bannerAdWrap == null) {
                filterTask.onNoWrap();
                continue;
            }
            // 记录对应index
            filterTask.setBiddingSourceIndex(sourceType, i);
            adWraps.put(sourceType, bannerAdWrap);
            // Children report to the filter rather than the app until one of them wins.
            bannerAdWrap.setExtendCallback(filterTask);
            // 关键配置
            bannerAdWrap.setPuuid(adParams.getPositionId());
            bannerAdWrap.setReqId(reqId);
            bannerAdWrap.handleBidResponse(adItemData, timeout);
        }
        // Reached only when no bid produced a wrap; by then onNoWrap has been called once per bid.
        if (adWraps.size() == 0) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 176), reqId, token, null));
            return;
        }
    }

    private final FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onAdReady(Integer mediaSource) {
            // Assigned even when destroyed, so the same wrap is the one destroyed here.
            adWrap = adWraps.get(mediaSource);
            if (adWrap != null) {
                if (isDestroy) {
                    adWrap.destroy();
                } else {
                    adWrap.setToken(token);
                    // Clearing the extend callback stops the winner from reporting to the filter
                    // again and sends later events to the app listener.
                    adWrap.setExtendCallback(null);
                    adWrap.setBannerAdListener(bannerAdListener);
                    adWrap.setAdReadyTime(System.currentTimeMillis());
                    adWrap.notifyAdReady();
                    showToast();
                }
            }
            // Runs whether or not the winner's wrap was found, and passes the winning source;
            // onFailed passes null instead.
            Utils.destroyNewUnusedWraps(mediaSource, adWraps);
        }

        @Override
        public void onFailed(int code, String msg) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdFailed(new VivoAdError(code, msg));
            }
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token never overwrites an earlier one, so the last non-empty token reaches
            // the winner and the NO_AD error in onSuccess.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 59), data.result, String.valueOf(data.winSdk), data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, true);
        }
    };

    /**
     * Picks the test message by the winner's class; any other class shows nothing.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }

}
