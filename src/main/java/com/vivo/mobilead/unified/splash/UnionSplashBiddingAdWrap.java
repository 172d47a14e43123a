/*
 * Runs a bidding splash-ad request in which the vivo position competes with the TT, GDT and KS
 * positions configured under the same position id. loadAd works on a background thread. It
 * collects SDK tokens from the eligible third-party sources, sends one combined request and hands
 * filterTask to the worker thread. onSuccess builds one ThirdSplashAdWrap per returned item,
 * stores it in adWraps by source and routes each wrap's result into filterTask. When filterTask
 * settles through filterCallback, the winning wrap becomes adWrap and gets the app's listener.
 * Price queries, win/loss notices and destroy are then forwarded to adWrap, and do nothing until a
 * winner exists.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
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

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.ByteStringDecoder;

public class UnionSplashBiddingAdWrap extends BaseSplashAdWrap {

    //用于竞价获胜之后加载和展现图片的适配器
    private ThirdSplashAdWrap adWrap;
    //代表多个第三方广告适配器，这里的引用是用来实现多个ThirdSplashAdWrap并行加载
    private SparseArray<ThirdSplashAdWrap> adWraps;
    //用来负责计算第三方的价格
    private BiddingFilterTask filterTask;
    //保存所有开屏广告位信息
    private HashMap<Integer, PositionUnit> positionUnits;

    /**
     * Both this object and filterTask use the same positionUnits map and reqId, so the sources
     * that bidding counts match the sources configured here.
     */
    public UnionSplashBiddingAdWrap(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener listener) {
        super(activity, adParams);
        splashAdListener = listener;
        adWraps = new SparseArray<>();
        positionUnits = PositionHelper.getPositionUnits(this.adParams.getPositionId());
        filterTask = new BiddingFilterTask(positionUnits, reqId, this.adParams.getPositionId());
    }

    /**
     * 根据竞价返回的广告来源创建对应的第三方开屏适配器
     */
    private ThirdSplashAdWrap getBiddingThirdAd(int source) {
        // Maps a bidding source to a new wrap whose AdParams carry that source's own posId, plus
        // this request's orientation and floor price. It returns null when the source is unknown
        // or has no configured unit, and onSuccess then reports that item through
        // filterTask.onNoWrap.
        if (source == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (unit != null) {
                // Only the vivo wrap also receives the WeChat app id.
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setSplashOrientation(this.adParams.getSplashOrientation())
                        .setFloorPrice(this.adParams.getFloorPrice())
                        .setWxAppid(this.adParams.getWxAppId())
                        .build();

                return new VivoThirdSplashAdWrap(activity, adParams);
            } else {
                return null;
            }
        } else if (source == ParserField.MediaSource.TT.intValue()) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.TT);
            // Third-party wraps are built only for orientation 1, which loadAd's comment marks as
            // portrait, matching the gate loadAd uses before it asks those SDKs for tokens.
            if (unit != null && this.adParams.getSplashOrientation() == 1) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setSplashOrientation(this.adParams.getSplashOrientation())
                        .setFloorPrice(this.adParams.getFloorPrice())
                        .build();

                return new TTThirdSplashAdWrap(activity, adParams);
            } else {
                return null;
            }
        } else if (source == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.GDT);
            if (unit != null && this.adParams.getSplashOrientation() == 1) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setSplashOrientation(this.adParams.getSplashOrientation())
                        .setFloorPrice(this.adParams.getFloorPrice())
                        .build();

                return new GDTThirdSplashAdWrap(activity, adParams);
            } else {
                return null;
            }
        } else if (source == ParserField.MediaSource.KS.intValue()) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.KS);
            if (unit != null && this.adParams.getSplashOrientation() == 1) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setSplashOrientation(this.adParams.getSplashOrientation())
                        .setFloorPrice(this.adParams.getFloorPrice()).build();

                return new KsThirdSplashAdWrap(activity, adParams);
            } else {
                return null;
            }
        }
        return null;
    }


    //竞价结束，设置回调
    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer winnerSource) {
            // winnerSource is the same key that onSuccess used in adWraps.put. If no wrap is
            // stored under it, nothing is shown, but the cleanup below still runs.
            adWrap = adWraps.get(winnerSource);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Detaching filterTask first means any later result from the winner goes only to
                // the app listener, not back into bidding.
                adWrap.setExtendCallback(null);
                adWrap.setSplashAdListener(splashAdListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                showToast();
            }
            //广告资源清空
            Utils.destroyNewUnusedWraps(winnerSource,adWraps);

        }

        @Override
        public void onReport(UnionReportData reportData) {
            // An empty token in a report keeps the token stored earlier, so a later report cannot
            // erase it before onAdReady passes it to the winner.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 92),
                    reportData.result,
                    String.valueOf(reportData.winSdk),
                    reportData.acWinSdk,
                    reportData.adId,
                    reportData.token,
                    reportData.posId,
                    reportData.reqId,
                    reportData.linkErrCode,
                    true);
        }

        @Override
        public void onFailed(int errorCode,String errorMsg) {
            // On failure no winner is kept: the null winner passed below hands every wrap in
            // adWraps to the cleanup.
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(errorCode,errorMsg));
            }
            Utils.destroyNewUnusedWraps(null,adWraps);
        }
    };

    /**
     * The last branch covers KS and any other wrap type. It is reached only from onAdReady, where
     * adWrap is already non-null.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public int getPrice() {
        // Before a winner is chosen, or after bidding failed, the price is -3 rather than a real
        // bid.
        if (adWrap == null) {
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        // With no winner the level is an empty string.
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public void loadAd() {
        //Run in background
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A missing or empty config fails with CONFIG_ERROR before any request is sent.
                if (positionUnits == null || positionUnits.isEmpty()) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, StringDecoder.decode(new byte[]{}, 50)));
                    }
                    return;
                }

                // The vivo unit is required: even when third-party units exist, the request is not
                // sent without it.
                PositionUnit vivoPosition = positionUnits.get(ParserField.MediaSource.VIVO);
                if (vivoPosition == null) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, ByteStringDecoder.decode(new byte[]{}, 169)));
                    }
                    return;
                } else {
                    // Records the sources that join the request for the request report. It starts
                    // with VIVO, and each accepted third party appends a separator and its source.
                    StringBuilder requestAppendBuilder = new StringBuilder();
                    requestAppendBuilder.append(ParserField.MediaSource.VIVO);

                    HashMap<String, String> extraRequest = new HashMap<>();
                    PositionUnit ttPosition = positionUnits.get(ParserField.MediaSource.TT);
                    // A third party joins only if its SDK check passes, it has a unit and
                    // orientation is 1. Otherwise its token is left out and it cannot win.
                    if (PackageCheckUtil.ttSplashCheck() && ttPosition != null && adParams.getSplashOrientation() == 1) {

                        // 1 竖屏  2 横屏
                        int ttOrientation = adParams.getSplashOrientation() == 1 ? 1 : 2;
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(ttPosition.posId)
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())
                                .setOrientation(ttOrientation)
                                .build();

                        // All SDK tokens go into one HashMap. If two sources return the same key,
                        // putAll keeps the value from the later source (TT, then GDT, then KS).
                        extraRequest.putAll(TTAdManagerHolder.getSdkToken(adSlot, 3));
                        requestAppendBuilder.append(ByteStringDecoder.decode(new byte[]{}, 147));
                        requestAppendBuilder.append(ParserField.MediaSource.TT);
                    }

                    PositionUnit gdtPosition = positionUnits.get(ParserField.MediaSource.GDT);
                    if (PackageCheckUtil.gdtSplashCheck() && gdtPosition != null && adParams.getSplashOrientation() == 1) {
                        extraRequest.putAll(GDTAdManagerHolder.getSdkToken(gdtPosition.posId));

                        requestAppendBuilder.append(StringDecoder.decode(new byte[]{}, 225));
                        requestAppendBuilder.append(ParserField.MediaSource.GDT);
                    }

                    PositionUnit ksPosition = positionUnits.get(ParserField.MediaSource.KS);
                    if (PackageCheckUtil.ksSplashCheck() && ksPosition != null && adParams.getSplashOrientation() == 1) {
                        extraRequest.putAll(KSAdManagerHolder.getSdkToken(ksPosition.posId));

                        requestAppendBuilder.append(StringDecoder.decode(new byte[]{}, 48));
                        requestAppendBuilder.append(ParserField.MediaSource.KS);
                    }

                    // The combined request goes through the inherited loadAd overload together
                    // with the gathered tokens. Its result arrives in onSuccess or onFailed.
                    loadAd(1, 1, -1, true, extraRequest);

                    // filterTask is handed to the worker thread only after the request is issued,
                    // together with the value from PositionHelper.getTimeout(2).
                    WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(2).longValue());
                    ReportUtil.reportMoreRequest(ByteStringDecoder.decode(new byte[]{}, 212), requestAppendBuilder.toString(), reqId, adParams.getPositionId(), 1, true);
                }
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long timeout) {
        // An empty list, or a null first item, is treated as NO_AD and filterTask is never
        // started.
        if (adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 215), reqId, null,null));
            return;
        }
        reportResponseSuccess(adItemDataList);
        //开始计算竞价结果
        filterTask.setCallback(filterCallback);
        // The count is every returned item, including those without a wrap. Those are reported
        // through onNoWrap so the task can still account for each item.
        filterTask.setRequestCount(adItemDataList.size());
        for (int i = 0; i < adItemDataList.size(); i++) {
            ADItemData adItemData = adItemDataList.get(i);
            int source = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            // This local adWrap shadows the field. The field is set only in
            // filterCallback.onAdReady.
            ThirdSplashAdWrap adWrap = getBiddingThirdAd(source);
            if (adWrap == null) {
                filterTask.onNoWrap();
                continue;
            }

            // Links each source to its position in the response list for filterTask.
            filterTask.setBiddingSourceIndex(source, i);
            // Keyed by source: if two items share a source, the later wrap replaces the earlier
            // one in adWraps, although both have started loading.
            adWraps.put(source, adWrap);
            // Each wrap reports its load result to filterTask rather than to the app. The winner
            // is later switched to the app listener.
            adWrap.setExtendCallback(filterTask);
            adWrap.setPuuid(adParams.getPositionId());
            adWrap.setReqId(reqId);
            adWrap.handleBidResponse(adItemData, timeout);
        }
        // If no item produced a wrap, the request fails as NO_AD and carries the current token.
        if (adWraps.size() == 0) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, ByteStringDecoder.decode(new byte[]{}, 153), reqId, token,null));
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public void sendLossNotification(int price, int reason) {
        // Win and loss notices reach the SDK only through the winning wrap. Before a winner is
        // chosen they are dropped.
        if (adWrap != null) {
            adWrap.sendLossNotification(price, reason);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if (adWrap != null) {
            adWrap.sendWinNotification(price);
        }
    }

}
